/*
 * Holds the two station lists, both in the stationCode "NAME (CODE)" form and sorted by name.
 */
package dallavia.android.irctc2;

// The stations where train_route's routes start (source_name) and end (destination_name).
public class source_des_all {
    public String[] source_name = {
            "AGRA FORT (AF)", "AHMEDABAD JN (ADI)", "AMBIKAPUR (ABKP)", "GUWAHATI (GHY)",
            "HYDERABAD DECAN (HYB)", "MUMBAI CENTRAL (BCT)", "NEW DELHI (NDLS)", "TIRUPATI (TPTY)"};
    /**
     * Seventeen entries, one per distinct last station; several routes end at PURI, LGH or ADI.
     */
    public String[] destination_name = {
            "AHMEDABAD JN (ADI)", "AJMER JN (AII)", "ASANSOL JN (ASN)", "BANGALORE CY JN (SBC)",
            "DURG (DURG)", "H NIZAMUDDIN (NZM)", "HYDERABAD DECAN (HYB)", "JABALPUR (JBP)",
            "JAMMU TAWI (JAT)", "LALGARH JN (LGH)", "MADGAON (MAO)", "MUMBAI CENTRAL (BCT)",
            "NAGPUR (NGP)", "NEW DELHI (NDLS)", "PUNE JN (PUNE)", "PURI (PURI)",
            "UDAIPUR CITY (UDZ)"};
}
