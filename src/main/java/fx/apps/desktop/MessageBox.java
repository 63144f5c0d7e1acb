package fx.apps.desktop;

import fx.system.Log;

import javax.swing.JOptionPane;

public class MessageBox {

    public static int ERROR = 0;
    public static int INFO = 1;
    public static int SUCCESS = 1;
    public static int CONFIRM = 2;

    public static void info(String message, String title, int messageBoxType){
        JOptionPane.showMessageDialog(null, message, title, messageBoxType);
    }

    public static void info(String message, String title){
        info(message, title, INFO);
    }

    public static void info(String message){
        info(message, "Information", INFO);
    }

    public static void error(String message, String title, int messageBoxType){
        JOptionPane.showMessageDialog(null, message, title, messageBoxType);
    }

    public static void error(String messasge, String title){
        error(messasge, title, ERROR);
    }

    public static void error(String message){
        error(message, "Error", ERROR);
    }

    public static void success(String message, String title, int messageBoxType){
        JOptionPane.showMessageDialog(null, message, title, messageBoxType);
    }

    public static void success(String message, String title){
        success(message, title, SUCCESS);
    }

    public static void success(String message){
        success(message, "Success", SUCCESS);
    }

    public static int confirm(String message, String title, int messageBoxType){
        return JOptionPane.showConfirmDialog(null, message, title, messageBoxType);
    }

    public static int confirm(String message, String title){
        return confirm(message, title, CONFIRM);
    }

    public static int confirm(String message){
        return confirm(message, "Confirmation", CONFIRM);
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
