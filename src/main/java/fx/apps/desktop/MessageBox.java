/*
 * Static helpers that show modal Swing message and confirmation dialogs. Each shorter overload
 * fills in a default title and a JOptionPane type, then calls the fullest one.
 */
package fx.apps.desktop;

import fx.system.Log;

import javax.swing.JOptionPane;

public class MessageBox {

    /**
     * Public and not final, so any caller can reassign these for all later calls.
     */
    public static int ERROR = JOptionPane.ERROR_MESSAGE;
    public static int INFO = JOptionPane.INFORMATION_MESSAGE;
    /**
     * Same value as INFO, so success dialogs show the information icon.
     */
    public static int SUCCESS = JOptionPane.INFORMATION_MESSAGE;
    /**
     * An option type, not a message type: in confirm it selects the OK and Cancel buttons.
     */
    public static int CONFIRM = JOptionPane.OK_CANCEL_OPTION;

    public static void info(String message, String title, int messageBoxType){
        // A null parent centers the dialog on the screen, and the call blocks until the user
        // closes it.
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

    public static void error(String message, String title){
        error(message, title, ERROR);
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

    /**
     * Returns OK_OPTION or CANCEL_OPTION, or CLOSED_OPTION when the window is closed without a
     * choice.
     */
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
