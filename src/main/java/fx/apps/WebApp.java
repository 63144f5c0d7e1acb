package fx.apps;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebApp {

    private static HttpServletRequest httpServletRequest;
    private static HttpServletResponse httpServletResponse;

    public WebApp(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse){
        WebApp.httpServletRequest = httpServletRequest;
        WebApp.httpServletResponse = httpServletResponse;
        httpServletRequest = null;
        httpServletResponse = null;
    }

    public static void forward(String filesource) {
        RequestDispatcher requestDispatcher = null;
        try{
            requestDispatcher = httpServletRequest.getRequestDispatcher(filesource);
            requestDispatcher.forward(httpServletRequest, httpServletResponse);
            filesource = null;
            requestDispatcher = null;
        } catch(IOException e){
            System.err.println("IO Exception Error when forward the WebApp.");
            e.printStackTrace();
            e = null;
            filesource = null;
            requestDispatcher = null;
        } catch(ServletException e){
            System.err.println("Servlet Exception Error when forward the WebApp.");
            e.printStackTrace();
            e = null;
            filesource = null;
            requestDispatcher = null;
        } catch(Exception e) {
            System.err.println("Fatal Error when forward the WebApp.");
            e.printStackTrace();
            e = null;
            filesource = null;
            requestDispatcher = null;
        } finally{
            filesource = null;
            requestDispatcher = null;
        }
    }

    public static void include(String filesource) {
        RequestDispatcher requestDispatcher = null;
        try{
            requestDispatcher = httpServletRequest.getRequestDispatcher(filesource);
            requestDispatcher.include(httpServletRequest, httpServletResponse);
            filesource = null;
            requestDispatcher = null;
        } catch(IOException e){
            System.err.println("IO Exception Error when forward the WebApp.");
            e.printStackTrace();
            e = null;
            filesource = null;
            requestDispatcher = null;
        } catch(ServletException e){
            System.err.println("Servlet Exception Error when forward the WebApp.");
            e.printStackTrace();
            e = null;
            filesource = null;
            requestDispatcher = null;
        } catch(Exception e) {
            System.err.println("Fatal Error when forward the WebApp.");
            e.printStackTrace();
            e = null;
            filesource = null;
            requestDispatcher = null;
        } finally{
            filesource = null;
            requestDispatcher = null;
        }
    }

    public void load(String filesource) {
        RequestDispatcher requestDispatcher = null;
        try{
            requestDispatcher = httpServletRequest.getRequestDispatcher(filesource);
            requestDispatcher.forward(httpServletRequest, httpServletResponse);
            filesource = null;
            requestDispatcher = null;
        } catch(IOException e){
            System.err.println("IO Exception Error when forward the WebApp.");
            e.printStackTrace();
            e = null;
            filesource = null;
            requestDispatcher = null;
        } catch(ServletException e){
            System.err.println("Servlet Exception Error when forward the WebApp.");
            e.printStackTrace();
            e = null;
            filesource = null;
            requestDispatcher = null;
        } catch(Exception e) {
            System.err.println("Fatal Error when forward the WebApp.");
            e.printStackTrace();
            e = null;
            filesource = null;
            requestDispatcher = null;
        } finally{
            filesource = null;
            requestDispatcher = null;
        }
    }

    @Override
    public void finalize() throws Throwable{
        super.finalize();
        httpServletRequest = null;
        httpServletResponse = null;
    }
}
