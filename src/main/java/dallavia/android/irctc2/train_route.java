package dallavia.android.irctc2;

// trainRoute[i] is the comma-separated station codes, in running order, of the train at index i of
// trainNameAndNo; it covers the first trains of that list.
public class train_route {
    public String[] trainRoute = {
            "HYB,SC,KZJ,BPQ,NGP,ET,BPL,JHS,GWL,AGC,NDLS",
            "NDLS,AGC,GWL,JHS,BPL,ET,NGP,BPQ,KZJ,SC,HYB",
            "TPTY,RU,NLR,OGL,BZA,SC,KZJ,BPQ,NGP,BPL,JHS,NZM",
            "GHY,NJP,KIR,BJU,HJP,GKP,LKO,MB,DLI,RE,LGH",
            "GHY,NJP,KIR,BJU,HJP,CPR,GKP,GD,LJN,BE,MB,DLI,LGH",
            "ABKP,APR,PND,BSP,DURG",
            "ABKP,APR,SDL,KTE,JBP",
            "ADI,BRC,RTM,KOTA,AGC,TDL,CNB,ALD,MGS,GAYA,DHN,ASN",
            "ADI,BRC,BH,ST,BL,BVI,BCT",
            "BCT,ADI",
            "ADI,MSH,PNU,ABR,MJ,AII,JP,RE,DLI,PNP,UMB,LDH,JUC,PTKC,JAT",
            "ADI,BRC,ST,BL,VAPI,PNVL,RN,THVM,KRMI,MAO",
            "ADI,BRC,ST,NDB,JL,BSL,AK,BD,WR,NGP",
            "ADI,BRC,ST,BL,VAPI,BSR,KYN,LNL,PUNE",
            "ADI,BRC,ST,NDB,JL,BSL,AK,BD,NGP,DURG,TIG,SBP,ANGL,CTC,BBS,KUR,PURI",
            "ADI,BRC,ST,NDB,JL,BSL,AK,BD,WR,NGP,DURG,TIG,SBP,ANGL,CTC,BBS,KUR,PURI",
            "ADI,BRC,ST,VAPI,KYN,PUNE,MRJ,BGM,UBL,DVG,SBC",
            "NDLS,GGN,RE,JP,AII,ABR,PNU,MSH,ADI",
            "ADI,HMT,DNRP,UDZ",
            "AF,IDH,BTE,BKI,JP,KSG,AII"};
}
