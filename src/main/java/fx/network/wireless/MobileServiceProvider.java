/*
 * Normalizes and classifies mobile phone numbers by plain string prefixes. getInternationalCode
 * turns a leading 0 into a plus sign and a country code, getCountryProvider maps a +62, +65 or +1
 * prefix to a country name, and getServiceProvider matches prefix lists to an operator name. No
 * state is kept between calls.
 */
package fx.network.wireless;

public class MobileServiceProvider {

	private String _getFixNumber(String CodeArea,String MobileNumber) {
	    String number=null;
	    try {
	        // A number starting with 0 loses the 0, so code 62 and 0812345 give +62812345; any
	        // other number is returned as is. An empty or null number makes substring throw, and
	        // the catch returns it unchanged.
	        if (MobileNumber.substring(0,1).equals("0")){
	            number= "+"+CodeArea+MobileNumber.substring(1);
	        }else{
	            number=MobileNumber;
	        }
	    }catch(Exception e){
	        number=MobileNumber;
	    }
	    CodeArea=null;
	    MobileNumber=null;
	    return number;
	}
	
	public String getInternationalCode(String MobileNumber,String Country){
	    // The country is compared ignoring case; any other country leaves the number unchanged.
	    if(Country.equalsIgnoreCase("INDONESIA")) {
	        MobileNumber=_getFixNumber("62",MobileNumber);
	    }else if(Country.equalsIgnoreCase("SINGAPORE")) {
	        MobileNumber=_getFixNumber("65",MobileNumber);
	    }else if(Country.equalsIgnoreCase("USA")) {
	        MobileNumber=_getFixNumber("1",MobileNumber);
	    }
	    return MobileNumber;
	}
	
	private String _getProviderByNumberTags(String MobileNumber,String PatternNumber,String Provider){
	        String result      = "";
	        // Spaces are stripped, so "0816 123" compares as "0816123".
	        MobileNumber       = MobileNumber.replace(", ", ",").replace(" ,", ",").replace(" ", "");
	        // Patterns may be separated by comma, semicolon or pipe.
	        String[] patterns    = PatternNumber.replace(",", ";").replace("|", ";").split(";");
	        for (int i=0;i<patterns.length;i++){
	            // The first empty pattern ends the search, so in "0815,,0816" only 0815 is tried.
	            if(patterns[i].length()> 0){
	                    // A number shorter than the pattern makes substring throw;
	                    // getServiceProvider catches that and returns an empty string.
	                    if (MobileNumber.substring(0,patterns[i].length()).equals(patterns[i]))
	                {
	                                result=Provider;
	                        break;
	                }
	            }else{
	                    break;
	            }
	        }
	        return result;
	}
	
	/**
	 * 
	 * @param MobileNumber :String
	 * @return String
	 * This example for simple implementation, please write your self for another providers
	 * 
	 */
	public String getServiceProvider(String MobileNumber){
	    String PROVIDER=null;
	    try{
	        PROVIDER=_getProviderByNumberTags(MobileNumber,"+62812,0812","TELKOMSEL");
	            // An empty result means no TELKOMSEL prefix matched, so the INDOSAT prefixes are
	            // tried next.
	            if(PROVIDER.length()==0){
	            PROVIDER=_getProviderByNumberTags(MobileNumber,"0815,0816,0857,0856","INDOSAT");
	            }
	    }catch(Exception e){PROVIDER="";}
	    MobileNumber=null;
	    return PROVIDER;
	}
	
	public String getCountryProvider(String MobileNumber){
	    String COUNTRY="";
	    // Returns an empty string when no prefix matches.
	    if (MobileNumber.startsWith("+62")){
	            COUNTRY="INDONESIA";
	    }else if(MobileNumber.startsWith("+65")){
	            COUNTRY="SINGAPORE";
	    }else if(MobileNumber.startsWith("+1")){
	            COUNTRY="USA";
	    }
	    return COUNTRY;
	}
	
}
