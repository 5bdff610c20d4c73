/*
 * A plain constant table: station_name lists stations as "NAME (CODE)" strings, sorted by name,
 * with the code in the final parentheses.
 */
package dallavia.android.irctc2;

// One entry "NAME (CODE)" for each station that train_route's routes name.
public class stationCode {
    /**
     * Names alone are not entries: the tests expect a bare "JAIPUR" to be refused, while a typed
     * code such as "ndls" resolves to "NEW DELHI (NDLS)". Sorting is by plain character order, so
     * "H NIZAMUDDIN (NZM)" comes before "HAJIPUR JN (HJP)" because a space sorts before letters,
     * and "LUCKNOW (LKO)" comes before "LUCKNOW NE (LJN)". No name holds parentheses of its own,
     * so the last "(" marks the code.
     */
    public String[] station_name = {
            "ABU ROAD (ABR)", "AGRA CANTT (AGC)", "AGRA FORT (AF)", "AHMEDABAD JN (ADI)",
            "AJMER JN (AII)", "AKOLA JN (AK)", "ALLAHABAD JN (ALD)", "AMBALA CANT JN (UMB)",
            "AMBIKAPUR (ABKP)", "ANGUL (ANGL)", "ANUPPUR JN (APR)", "ASANSOL JN (ASN)",
            "BADNERA JN (BD)", "BALHARSHAH (BPQ)", "BANDIKUI JN (BKI)", "BANGALORE CY JN (SBC)",
            "BARAUNI JN (BJU)", "BAREILLY (BE)", "BELGAUM (BGM)", "BHARATPUR JN (BTE)",
            "BHARUCH JN (BH)", "BHOPAL JN (BPL)", "BHUBANESWAR (BBS)", "BHUSAVAL JN (BSL)",
            "BILASPUR JN (BSP)", "BORIVALI (BVI)", "CHHAPRA (CPR)", "CUTTACK (CTC)",
            "DAVANGERE (DVG)", "DELHI (DLI)", "DHANBAD JN (DHN)", "DUNGARPUR (DNRP)",
            "DURG (DURG)", "GAYA JN (GAYA)", "GONDA JN (GD)", "GORAKHPUR (GKP)",
            "GURGAON (GGN)", "GUWAHATI (GHY)", "GWALIOR (GWL)", "H NIZAMUDDIN (NZM)",
            "HAJIPUR JN (HJP)", "HIMMATNAGAR (HMT)", "HUBLI JN (UBL)", "HYDERABAD DECAN (HYB)",
            "IDGAH AGRA JN (IDH)", "ITARSI JN (ET)", "JABALPUR (JBP)", "JAIPUR (JP)",
            "JALANDHAR CITY (JUC)", "JALGAON JN (JL)", "JAMMU TAWI (JAT)", "JHANSI JN (JHS)",
            "KALYAN JN (KYN)", "KANPUR CENTRAL (CNB)", "KARMALI (KRMI)", "KATIHAR JN (KIR)",
            "KATNI (KTE)", "KAZIPET JN (KZJ)", "KHURDA ROAD JN (KUR)", "KISHANGARH (KSG)",
            "KOTA JN (KOTA)", "LALGARH JN (LGH)", "LONAVALA (LNL)", "LUCKNOW (LKO)",
            "LUCKNOW NE (LJN)", "LUDHIANA JN (LDH)", "MADGAON (MAO)", "MAHESANA JN (MSH)",
            "MARWAR JN (MJ)", "MIRAJ JN (MRJ)", "MORADABAD (MB)", "MUGHAL SARAI JN (MGS)",
            "MUMBAI CENTRAL (BCT)", "NAGPUR (NGP)", "NANDURBAR (NDB)", "NELLORE (NLR)",
            "NEW DELHI (NDLS)", "NEW JALPAIGURI (NJP)", "ONGOLE (OGL)", "PALANPUR JN (PNU)",
            "PANIPAT JN (PNP)", "PANVEL (PNVL)", "PATHANKOT CANTT (PTKC)", "PENDRA ROAD (PND)",
            "PUNE JN (PUNE)", "PURI (PURI)", "RATLAM JN (RTM)", "RATNAGIRI (RN)",
            "RENIGUNTA JN (RU)", "REWARI (RE)", "SAMBALPUR (SBP)", "SECUNDERABAD JN (SC)",
            "SHAHDOL (SDL)", "SURAT (ST)", "THIVIM (THVM)", "TIRUPATI (TPTY)",
            "TITLAGARH (TIG)", "TUNDLA JN (TDL)", "UDAIPUR CITY (UDZ)", "VADODARA JN (BRC)",
            "VALSAD (BL)", "VAPI (VAPI)", "VASAI ROAD (BSR)", "VIJAYAWADA JN (BZA)",
            "WARDHA JN (WR)"};
}
