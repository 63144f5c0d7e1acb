/*
 * Hands the current HTTP request on to another server resource through the servlet
 * RequestDispatcher, either by forwarding to it or by including its output. Constructing a WebApp
 * stores the request and response in two ThreadLocals, and forward, include and load later read
 * them back on the same thread. The constructor must therefore run on the request's thread before
 * any of those calls. Each dispatch method prints the error and returns false instead of throwing,
 * so callers learn of failure only from the boolean.
 */
package fx.apps;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebApp {

    // each request's thread keeps its own request and response
    private static final ThreadLocal<HttpServletRequest> httpServletRequest = new ThreadLocal<>();
    private static final ThreadLocal<HttpServletResponse> httpServletResponse = new ThreadLocal<>();

    /**
     * Stores both objects for the calling thread, replacing any pair an earlier WebApp stored on
     * that thread; the instance itself keeps nothing.
     */
    public WebApp(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse){
        WebApp.httpServletRequest.set(httpServletRequest);
        WebApp.httpServletResponse.set(httpServletResponse);
        httpServletRequest = null;
        httpServletResponse = null;
    }

    /**
     * Looks up a dispatcher for the path and forwards the current thread's request and response to
     * it, returning true once the target has run. If no WebApp was built on this thread, get()
     * yields null and the NullPointerException lands in the last catch, giving false; the same
     * happens when getRequestDispatcher returns null for the path, or when the response is already
     * committed and forward throws IllegalStateException.
     */
    public static boolean forward(String filesource) {
        RequestDispatcher requestDispatcher = null;
        try{
            requestDispatcher = httpServletRequest.get().getRequestDispatcher(filesource);
            requestDispatcher.forward(httpServletRequest.get(), httpServletResponse.get());
            filesource = null;
            requestDispatcher = null;
            return true;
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
        return false;
    }

    /**
     * Same lookup as forward, but include runs the target and adds its output to the current
     * response, then control returns here and the caller can keep writing.
     */
    public static boolean include(String filesource) {
        RequestDispatcher requestDispatcher = null;
        try{
            requestDispatcher = httpServletRequest.get().getRequestDispatcher(filesource);
            requestDispatcher.include(httpServletRequest.get(), httpServletResponse.get());
            filesource = null;
            requestDispatcher = null;
            return true;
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
        return false;
    }

    /**
     * Instance counterpart of forward with the same steps; it still reads the ThreadLocals rather
     * than anything in this instance, so it dispatches whatever pair the calling thread last
     * stored.
     */
    public boolean load(String filesource) {
        RequestDispatcher requestDispatcher = null;
        try{
            requestDispatcher = httpServletRequest.get().getRequestDispatcher(filesource);
            requestDispatcher.forward(httpServletRequest.get(), httpServletResponse.get());
            filesource = null;
            requestDispatcher = null;
            return true;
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
        return false;
    }

    /**
     * ThreadLocal.remove clears only the entries of the thread that runs this method.
     */
    @Override
    public void finalize() throws Throwable{
        super.finalize();
        httpServletRequest.remove();
        httpServletResponse.remove();
    }
}
