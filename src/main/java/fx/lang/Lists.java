package fx.lang;

import fx.system.Log;

import java.util.List;

@SuppressWarnings({"RedundantStringConstructorCall", "ReturnInsideFinallyBlock"})
public class Lists {

    /**
     * Print base on List type
     *
     * @param in             List type
     * @param printConsole   Print screen
     * @param returnOrBuffer Return string buffer data
     * @return Console/Screen output
     */
    public static String print(List in, boolean printConsole, boolean returnOrBuffer) {

        final StringBuilder STRING_BUILDER = new StringBuilder();

        try {

            STRING_BUILDER.append("List" + "\n");

            STRING_BUILDER.append("(");

            for (int i = 0; i < in.size(); i++) {

                STRING_BUILDER.append("\t[" + i + "]" + " => " + in.get(i) + "\n");
            }

            STRING_BUILDER.append(")");

            if (printConsole)
                System.out.println(STRING_BUILDER.toString());

            if (returnOrBuffer) {

                return STRING_BUILDER.toString();
            }

        } catch (final Exception exception) {

            Log.fatal(exception);

            return "";
        } finally {

            STRING_BUILDER.setLength(0);

            printConsole = false;

            returnOrBuffer = false;

            in = null;
        }

        return null;
    }

    /**
     * Overload without console printing
     *
     * @param in             List type
     * @param returnOrBuffer Return string buffer data
     * @return Console/Screen output
     */
    public static String print(List in, boolean returnOrBuffer) {

        try {

            return print(in, false, returnOrBuffer);
        } catch (final Exception exception) {

            Log.fatal(exception);

            return "";
        } finally {

            returnOrBuffer = false;

            in = null;
        }
    }

    /**
     * Overload printing to console and returning the buffer
     *
     * @param in List type
     * @return Console/Screen output
     */
    public static String print(List in) {

        try {

            return print(in, true, true);
        } catch (final Exception exception) {

            Log.fatal(exception);

            return "";
        } finally {

            in = null;
        }
    }

}
