/*
 * Adds items to a JComboBox as their toString text, taken from varargs, a List or a single object.
 */
package fx.apps.desktop;

import fx.system.Log;

import java.util.List;

import javax.swing.JComboBox;

public class SelectBox {

    /**
     * A null item throws, and the error is logged; items before it stay in the box and later ones
     * are skipped.
     */
    public static void addItem(JComboBox comboBoxList, Object... items) {
        try{
            for(int i=0; i < items.length; i++){
                comboBoxList.addItem(items[i].toString());
            }
        } catch(Exception e){
            Log.fatal(e);
        } finally{
            comboBoxList = null;
            items = null;
        }
    }

    public static void addItem(JComboBox comboBoxList, List items) {
        // A null list fails both instanceof tests, so nothing is added.
        if(items instanceof List){
            addItem(comboBoxList, items.toArray());
        } else if(items instanceof Object){
            addItem(comboBoxList, items.toArray());
        }
    }

    /**
     * Chosen for a single argument that is neither a List nor an array, which it wraps for the
     * varargs version.
     */
    public static void addItem(JComboBox comboBoxList, Object item) {
        addItem(comboBoxList, new Object[]{item});
    }

    @Override
    protected void finalize() {
        try{
            super.finalize();
        } catch(Throwable e){
            Log.fatal(e);
        }
    }
}
