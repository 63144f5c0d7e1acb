/*
 * Converts between JSON text and lists of maps using the org.json library. The encode overloads
 * turn a list of maps, a single map or a string array into JSON text. They return an empty string
 * for null input, or after an error that is logged through Log.fatal. decode parses an object, or
 * an array of objects, into a list of maps whose values are all strings. Instances hold no fields,
 * so one object can serve any number of calls.
 */
package fx.lang;

import fx.system.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"RedundantCast", "UnusedAssignment", "ReturnInsideFinallyBlock"})
public class JSON {

    /**
     * To List type JSON
     *
     * @param in List type
     * @return JSON object
     */
    public String encode(List<Map> in) {

        final StringBuilder STRING_BUILDER = new StringBuilder();

        try {

            if (in != null) {

                for (int i = 0; i < in.size(); i++) {

                    // Each map is serialized separately with a trailing comma, and the last comma
                    // is cut off below: maps {a=1} and {b=2} become [{"a":1},{"b":2}]. An empty
                    // list leaves the builder empty, so Math.max keeps the cut at 0 and the result
                    // is [].
                    STRING_BUILDER.append(new JSONObject(in.get(i)).toString() + ",");
                }

                return ("[" + STRING_BUILDER.toString().substring(0, Math.max(STRING_BUILDER.length() - 1, 0)) + "]");
            }
        } catch (final Exception exception) {

            Log.fatal(exception);

            return "";
        } finally {

            in = null;
        }

        return "";
    }

    /**
     * To Map type JSON
     *
     * @param in Map type
     * @return JSON object
     */
    public String encode(Map in) {
        try {

            if (in != null) {

                return new JSONObject(in).toString();
            }
        } catch (final Exception exception) {

            Log.fatal(exception);

            return "";
        } finally {

            in = null;
        }

        return "";
    }

    /**
     * To String array JSON
     *
     * @param in String array
     * @return JSON object array
     */
    public String encode(String in[]) {

        final StringBuilder STRING_BUILDER = new StringBuilder();

        try {

            if (in != null) {

                for (int i = 0; i < in.length; i++) {

                    // JSONObject.quote wraps each string in double quotes and escapes it, so
                    // {"x","y"} becomes ["x","y"].
                    STRING_BUILDER.append(JSONObject.quote(in[i]) + ",");
                }

                return ("[" + STRING_BUILDER.toString().substring(0, Math.max(STRING_BUILDER.length() - 1, 0)) + "]");
            }
        } catch (final Exception exception) {

            Log.fatal(exception);

            return "";
        } finally {

            // Clearing the builder does not affect the result, whose text was already built when
            // the return expression ran.
            STRING_BUILDER.setLength(0);

            in = null;
        }

        return "";
    }

    /**
     * Convert JSON string to Map<string,string> data type
     *
     * @param in JSON string
     * @return Map data type
     */
    public List<Map> decode(String in) {

        JSONObject BEAN = new JSONObject();

        JSONArray JSON_ARRAY = new JSONArray();

        List LIST = new ArrayList();

        Map MAP = new HashMap();

        try {

            // Text starting with [" is parsed only as an array of strings, and the method returns
            // null. A syntax error there is caught below and yields the empty list instead.
            if (in.startsWith("[\"")) {

                JSON_ARRAY = new JSONArray(in);

                for (int i = 0; i < JSON_ARRAY.length(); i++) {

                    BEAN = JSON_ARRAY.optJSONObject(i);
                }

                // Arrays of strings are not converted
                return null;
            } else {

                // A lone object is wrapped in brackets, so {"a":1} and [{"a":1}] both decode to a
                // one-element list.
                JSON_ARRAY = new JSONArray(in.startsWith("[") ? in : "[" + in + "]");

                for (int i = 0; i < JSON_ARRAY.length(); i++) {

                    BEAN = JSON_ARRAY.getJSONObject(i);

                    for (final Iterator<String> ITERATOR = BEAN.keys(); ITERATOR.hasNext(); ) {

                        final String ATTRIBUTE = ITERATOR.next();

                        // Every value is stored as its toString text, so 1 becomes "1" and a
                        // nested object becomes its JSON text.
                        MAP.put(ATTRIBUTE, BEAN.get(ATTRIBUTE).toString());
                    }

                    // The shared MAP is copied before it is cleared, so each list entry keeps its
                    // own pairs.
                    LIST.add(new HashMap(MAP));

                    MAP.clear();
                }
            }

            return LIST;
        } catch (final JSONException exception) {

            Log.fatal(exception);

            // On a JSONException, such as an array element that is not an object, the list holds
            // the entries decoded before the failure.
            return LIST;
        } finally {

            MAP.clear();

            JSON_ARRAY = null;

            BEAN = null;

            MAP = null;

            // Nulling LIST here does not change what the caller receives, because the returned
            // reference was taken before finally ran.
            LIST = null;
        }
    }

    /**
     * destroy
     *
     * @return boolean
     */
    public boolean destroy() {

        return true;
    }

    /**
     * finalize
     */
    @Override
    protected void finalize() {
        try {

            super.finalize();
        } catch (final Throwable throwable) {

            Log.fatal(throwable);
        }
    }

}
