package fx.apps.desktop;

import fx.system.Log;

import java.util.List;

import javax.swing.JComboBox;

public class SelectBox {

    public static void addItem(JComboBox comboBoxList, Object... obj) {
        try{
            for(int i=0; i < obj.length; i++){
                comboBoxList.addItem(obj[i].toString());
            }
        } catch(Exception e){
            Log.fatal(e);
        } finally{
            comboBoxList = null;
            obj = null;
        }
    }

    public static void addItem(JComboBox comboBoxList, List obj) {
        if(obj instanceof List){
            addItem(comboBoxList, obj.toArray());
        } else if(obj instanceof Object){
            addItem(comboBoxList, obj.toArray());
        }
    }

    public static void addItem(JComboBox comboBoxList, Object obj) {
        addItem(comboBoxList, new Object[]{obj});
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
