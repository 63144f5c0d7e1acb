/*
 * Formats a number as currency text: a symbol, the integer digits grouped in threes by a
 * separator, then a decimal part. Both format methods turn their argument into a string with
 * Str.get and hand it to customFormat. customFormat fills in defaults, moves a minus sign ahead of
 * the symbol, merges the value's own fraction into the decimal pattern and groups the digits,
 * passing integer parts over 16 digits to bigCurrencyFormat. An instance keeps its symbol, pattern
 * and separator in fields for its format call, while the static format always uses a comma. Any
 * exception yields an empty string.
 */
package fx.lang;

/**
 * Currency Class is containing function to format any currency
 */
public class Currency {
    /**
     * Settings read by the instance format: symbol is prefixed as given, decimalPlaces is a
     * pattern such as .00 and sparator goes between digit groups; a null or empty pattern or
     * separator falls back to .00 or a comma in customFormat.
     */
    private String symbol, value, decimalPlaces,sparator;
    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDecimalPlaces() {
        return decimalPlaces;
    }

    public void setDecimalPlaces(String decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public String getSparator() {
        return sparator;
    }

    public void setSparator(String sparator) {
        this.sparator = sparator;
    }

    public Currency() {
    }
    /**
     * Only the symbol is set, so formatting uses the default .00 pattern and comma separator;
     * clearing the parameter afterwards leaves the field as set.
     */
    public Currency(String symbol){
        setSymbol(symbol);
        symbol = null;
    }
    public Currency(String symbol,String decimalPlaces){
        setSymbol(symbol);
        setDecimalPlaces(decimalPlaces);
        symbol = null;
        decimalPlaces = null;
    }
    public Currency(String symbol,String decimalPlaces,String sparator){
        setSymbol(symbol);
        setDecimalPlaces(decimalPlaces);
        setSparator(sparator);
        symbol = null;
        decimalPlaces = null;
        sparator = null;
    }
    private static final String IDR = "IDR", YEN = "¥", USD = "$", SGD = "$SGD", POUNDSTERLING = "£";
    /*
     * @param symbol is currency symbol refer to static final string;
     * @param value is currency string that must be formatted;
     * @param decimalPlaces is the format for decimal for example .00 shows two decimal numbers;
     * */
    public static String format(String symbol,Object value,String decimalPlaces){
        String formatted="";
        String s=null;
        // The separator is fixed to a comma here whatever an instance holds; a failure in Str.get
        // or in formatting gives an empty string.
        try{
            s = Str.get(value);
            formatted = customFormat(symbol,s,decimalPlaces,",");
        }catch(Exception e){
            e=null;
            formatted = "";
        }finally {
            symbol=null;
            s=null;
            value=null;
            decimalPlaces=null;
        }return formatted;
    }
    /**
     * Reads this instance's symbol, decimalPlaces and sparator, not its value field.
     */
    public String format(Object value){
        String c=null;
        String formatted="";
        try{
            c = Str.get(value);
            formatted = customFormat(symbol,c,decimalPlaces,sparator);
        }catch (Exception e){
            e=null;
            formatted = "";
        }finally {
            c=null;
            value=null;
        }return formatted;
    }
    /**
     * Groups by the length of the integer part: up to three digits get no separator, lengths 4 to
     * 16 are sliced by hand with a first group of length mod 3 (or 3 when that is 0), and longer
     * parts go to bigCurrencyFormat. For example symbol $, value -1234.5 and pattern .00 become
     * -$, 1234 and .50, giving -$1,234.50.
     */
    public static String customFormat(String symbol,String value,String decimalPlaces,String sparator) {
        String formatted="";
        try {
            if(sparator == null || sparator.isEmpty()){
                sparator = ",";
            }
            if(decimalPlaces == null || decimalPlaces.isEmpty()){
                decimalPlaces = ".00";
            }
            if (value.startsWith("-")) {// the sign goes before the symbol, not among the digits
                symbol = "-" + symbol;
                value = value.substring(1);
            }
            if (value.contains(".")) {// the value's own fraction fills the decimal places
                // The value's fraction is kept and padded from the pattern only where the pattern
                // is longer: for 1234.5 the dot is at 4, the fraction .5 has length 2, so .00
                // contributes substring(2), which is 0, giving .50; for 1.567 the pattern
                // contributes nothing and .567 is kept whole.
                decimalPlaces = value.substring(value.indexOf(".")) + decimalPlaces.substring(Math.min(value.length() - value.indexOf("."), decimalPlaces.length()));
                value = value.substring(0, value.indexOf("."));
            }
            // An empty integer part, as from .5, also lands here and prints the symbol followed
            // only by the decimals.
            if (value.length() <= 3){
                formatted = symbol+value+decimalPlaces;
            }else if (value.length() == 4) {
                formatted = symbol+value.substring(0, 1)+sparator+value.substring(1,4)+decimalPlaces;
            }else if (value.length() == 5) {
                formatted = symbol+value.substring(0, 2)+sparator+value.substring(2,5)+decimalPlaces;
            }else if (value.length() == 6) {
                formatted = symbol+value.substring(0, 3)+sparator+value.substring(3,6)+decimalPlaces;
            }else if (value.length() == 7) {
                formatted = symbol+value.substring(0, 1)+sparator+value.substring(1,4)+sparator+value.substring(4,7)+decimalPlaces;
            }else if (value.length() == 8) {
                formatted = symbol+value.substring(0, 2)+sparator+value.substring(2,5)+sparator+value.substring(5,8)+decimalPlaces;
            }else if (value.length() == 9) {
                formatted = symbol+value.substring(0, 3)+sparator+value.substring(3,6)+sparator+value.substring(6,9)+decimalPlaces;
            }else if (value.length() == 10) {
                formatted = symbol+value.substring(0, 1)+sparator+value.substring(1,4)+sparator+value.substring(4,7)+sparator+value.substring(7,10)+decimalPlaces;
            }else if (value.length() == 11) {
                formatted = symbol+value.substring(0, 2)+sparator+value.substring(2,5)+sparator+value.substring(5,8)+sparator+value.substring(8,11)+decimalPlaces;
            }else if (value.length() == 12) {
                formatted = symbol+value.substring(0, 3)+sparator+value.substring(3,6)+sparator+value.substring(6,9)+sparator+value.substring(9,12)+decimalPlaces;
            }else if (value.length() == 13) {
                formatted = symbol+value.substring(0, 1)+sparator+value.substring(1,4)+sparator+value.substring(4,7)+sparator+value.substring(7,10)+sparator+value.substring(10,13)+decimalPlaces;
            }else if (value.length() == 14) {
                formatted = symbol+value.substring(0, 2)+sparator+value.substring(2,5)+sparator+value.substring(5,8)+sparator+value.substring(8,11)+sparator+value.substring(11,14)+decimalPlaces;
            }else if (value.length() == 15) {
                formatted = symbol+value.substring(0, 3)+sparator+value.substring(3,6)+sparator+value.substring(6,9)+sparator+value.substring(9,12)+sparator+value.substring(12,15)+decimalPlaces;
            }else if (value.length() == 16) {
                formatted = symbol+value.substring(0, 1)+sparator+value.substring(1,4)+sparator+value.substring(4,7)+sparator+value.substring(7,10)+sparator+value.substring(10,13)+sparator+value.substring(13,16)+decimalPlaces;
            }else if (value.length() > 16) {//more than 16 digits, for example 10,000,000,000,000,000.00
                formatted = bigCurrencyFormat(symbol,value,decimalPlaces,sparator);
            }
        } catch (Exception e) {
            e=null;
            formatted = "";
        } finally {
            symbol = null;
            value = null;
            decimalPlaces=null;
            sparator=null;
        }return formatted;
    }
    /**
     * Builds the groups with a counter instead of fixed slices: the first len mod 3 digits form a
     * leading group, then a separator follows every third digit. For 17 digits diff is 2, so two
     * digits and a separator come first and the loop adds five groups of three.
     */
    private static String bigCurrencyFormat(String symbol,String value,String decimalPlaces,String sparator){
        String formatted="";
        int c = 1;
        byte i = 0,len=0,diff=0;
        try{
            if(sparator == null || sparator.isEmpty()){
                sparator = ",";
            }
            if(decimalPlaces == null || decimalPlaces.isEmpty()){
                decimalPlaces = ".00";
            }
            len = (byte)value.length();diff = (byte) (len%3);
            if(diff>0){
                formatted += value.substring(0,diff)+sparator;
            }
            // The digits after diff are a multiple of three, so the loop finishes right after
            // appending a separator, which the trim below removes.
            for(i=diff;i<value.length();i++){
                formatted +=value.substring(i,i+1);
                if(c==3){
                    formatted+=sparator;
                    c=1;
                }else{
                    c++;
                }
            }formatted = formatted.substring(0,formatted.length()-1);//drop the trailing separator
            formatted = symbol+formatted+decimalPlaces;
        }catch(Exception e){
            e=null;
            formatted = "";
        }finally {
            symbol=null;
            value=null;
            decimalPlaces=null;
            sparator=null;
        }return formatted;
    }
    /**
     * Clears all four fields; a later format call then falls back to the default pattern and
     * separator.
     */
    public void destroy() {
        try{
            decimalPlaces=null;
            sparator=null;
            symbol=null;
            value=null;
        }catch(Throwable th){
            th=null;
        }
    }
    /**
     * When the object is finalized, runs the superclass finalizer and then destroy, discarding any
     * Throwable.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
            destroy();
        } catch (Throwable th) {
            th = null;
        }
    }
}
