/*
 * Renders a JasperReports template into a PDF, HTML or XML file. execute loads the JRXML design
 * from a path, compiles it, fills it with a parameter map and a list of row maps wrapped as a bean
 * collection data source, then exports by a byte format code. The fields hold the same inputs, and
 * execute copies its arguments into them first. The saveTo methods read the stored template,
 * parameters and rows back out and pass them through execute with a fixed format. Most failures
 * are logged through Log.fatal and reported as a false return.
 */
package fx.apps.jasper;

import fx.system.Log;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Holds one report job's inputs between calls, so a caller can set them once through the setters
 * and then pick an output format with a saveTo method. The instance keeps mutable state and has no
 * locking, so one object should not run two jobs at once.
 */
public class Jasper {
    /**
     * Path of the JRXML template passed to JRXmlLoader.load; it is read from disk and compiled on
     * every execute.
     */
    private String sourceXML;
    private String destinationFile;
    /**
     * Report parameters handed to fillReport. Keys must match parameter names declared in the
     * template.
     */
    private Map parameter;
    /**
     * Report rows: each map is one record given to the data source in list order.
     */
    private List<Map> detail;
    /**
     * Defaults to 0, which equals PDF_FORMAT, so a fresh or cleared object exports PDF unless told
     * otherwise.
     */
    private byte saveAsType;
    /**
     * Format codes tested by execute; only these three values lead to a file being written.
     */
    public static final byte PDF_FORMAT = 0;
    public static final byte HTML_FORMAT = 1;
    public static final byte XML_FORMAT = 2;

    public Jasper() {}

    public void setSourceXML(String sourceXML) {
        this.sourceXML = sourceXML;
    }

    public String getSourceXML() {
        return sourceXML;
    }

    public void setDestinationFile(String destinationFile) {
        this.destinationFile = destinationFile;
    }

    public String getDestinationFile() {
        return destinationFile;
    }

    public void setParameter(Map parameter) {
        this.parameter = parameter;
    }

    public Map getParameter() {
        return parameter;
    }

    public void setDetail(List<Map> detail) {
        this.detail = detail;
    }

    public List<Map> getDetail() {
        return detail;
    }

    public void setSaveAsType(byte saveAsType) {
        this.saveAsType = saveAsType;
    }

    public byte getSaveAsType() {
        return saveAsType;
    }

    /**
     * Opens the filled report in a Swing JasperViewer window and logs any failure instead of
     * throwing it. It needs a display, so it cannot work in a headless process.
     */
    private static void view(JasperPrint jasperPrint) {
        try {
            JasperViewer visor = new JasperViewer(jasperPrint);
            visor.setVisible(true);
        } catch (Exception e) {
            Log.fatal(e);
        }

        return;
    }

    /**
     * Runs the whole pipeline: load the template, compile it, fill it with parameter and detail,
     * then export it to destinationFile. Returns true when no throwable escaped those steps.
     */
    public boolean execute(String sourceXML, String destinationFile, Map<String, Object> parameter, List<Map> detail, byte saveAsType) {
        try {
            // Set All properties Input Value
            setSourceXML(sourceXML);
            // These setters write the arguments into the fields, so after the call the getters
            // return this job's values. For example, saveToPDF("a.pdf") leaves
            // getDestinationFile() returning "a.pdf" and getSaveAsType() returning 0.
            setDestinationFile(destinationFile);
            setParameter(parameter);
            setDetail(detail);
            setSaveAsType(saveAsType);

            // Load data to jasperDesign with sourceXML path
            JasperDesign jasperDesign = JRXmlLoader.load(sourceXML);

            // Compile Report from jasperDesign
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            // Running Report with jasperReport, Parameter, and JRBeanCollectionDataSource detail
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameter, new JRBeanCollectionDataSource(detail));

            // Picks the exporter by code: 0 writes PDF, 1 writes HTML and 2 writes XML. For the
            // XML export, the true argument embeds images in the XML itself. Any other code still
            // loads, compiles and fills the report but writes no file, and execution falls through
            // to return true.
            if (saveAsType == PDF_FORMAT) {
                // Save File to PDF
                JasperExportManager.exportReportToPdfFile(jasperPrint, destinationFile);
            } else if (saveAsType == HTML_FORMAT) {
                // Save File to HTML
                JasperExportManager.exportReportToHtmlFile(jasperPrint, destinationFile);
            } else if (saveAsType == XML_FORMAT) {
                // Save File to XML
                JasperExportManager.exportReportToXmlFile(jasperPrint, destinationFile, true);
            }
        } catch (JRException e) {
            // JRException covers template parsing, compile, fill and export failures. The clauses
            // below run from specific Error and RuntimeException subclasses to their parents, then
            // Exception and Throwable. Java requires a subclass to be caught before its parent, so
            // this order must be kept when adding a clause. Every clause logs a label naming the
            // destination and source, logs the throwable, and returns false.
            Log.fatal("Error Jasper when execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (AssertionError e) {
            Log.fatal("Assertion Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (NoSuchMethodError e) {
            Log.fatal("No Such Method Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (UnsupportedClassVersionError e) {
            Log.fatal("Unsupported Class Version Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (ExceptionInInitializerError e) {
            Log.fatal("Exception In Initializer Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (StackOverflowError e) {
            Log.fatal("Stack Overflow Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (IncompatibleClassChangeError e) {
            Log.fatal("Incompatible Class Change Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (ClassCircularityError e) {
            Log.fatal("Class Circularity Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (NoClassDefFoundError e) {
            Log.fatal("No Class Definition Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (ClassFormatError e) {
            Log.fatal("Class Format Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (UnsatisfiedLinkError e) {
            Log.fatal("Assertion Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (InternalError e) {
            Log.fatal("Internal Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (UnknownError e) {
            Log.fatal("Unknown Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (OutOfMemoryError e) {
            Log.fatal("Out of Memory when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (VirtualMachineError e) {
            Log.fatal("Virtual Machine Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (Error e) {
            Log.fatal("Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (UnsupportedOperationException e) {
            Log.fatal("Unsupported Operation Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (IllegalStateException e) {
            Log.fatal("Illegal State Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (StringIndexOutOfBoundsException e) {
            Log.fatal("String Index Out of Bounds Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (IndexOutOfBoundsException e) {
            Log.fatal("Index Out of Bounds Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (NullPointerException e) {
            Log.fatal("Null Pointer Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (EnumConstantNotPresentException e) {
            Log.fatal("Enum Constant Not Present Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (TypeNotPresentException e) {
            Log.fatal("Type Not Present Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (ClassCastException e) {
            Log.fatal("Class Cast Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (SecurityException e) {
            Log.fatal("Security Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (RuntimeException e) {
            Log.fatal("Runtime Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (Exception e) {
            Log.fatal("Fatal Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } catch (Throwable e) {
            Log.fatal("Throwable Error when Execute -> " + destinationFile + " from " + sourceXML);
            Log.fatal(e);
            return false;
        } finally {
            // These assignments change only the method's own parameter variables, which shadow the
            // fields, so the fields keep the values set at the start of the call.
            saveAsType = 0;
            sourceXML = null;
            destinationFile = null;
            parameter = null;
            detail = null;
        }

        // Reached only when no clause above returned false; the finally block runs before this
        // value is returned.
        return true;
    }

    /**
     * Overload that takes File objects and passes their getPath() strings to the String version. A
     * null File makes getPath() throw a NullPointerException here, before the String version runs.
     */
    public boolean execute(File sourceXML, File destinationFile, Map<String, Object> parameter, List<Map> detail, byte saveAsType) {
        try {
            return execute(sourceXML.getPath(), destinationFile.getPath(), parameter, detail, saveAsType);
        } catch (Exception e) {
            // This catch mainly sees the NullPointerException from a null File argument, because
            // the String version catches every throwable itself.
            Log.fatal("Fatal Error when Execute -> " + destinationFile.getPath() + " from " + sourceXML.getPath());
            Log.fatal(e);
            return false;
        } finally {
            sourceXML = null;
            destinationFile = null;
            parameter = null;
            detail = null;
        }
    }

    /**
     * Exports PDF using all four stored inputs, so the setters (or an earlier execute) must have
     * filled them.
     */
    public boolean saveToPDF() {
        try {
            return execute(sourceXML, destinationFile, parameter, detail, PDF_FORMAT);
        } catch (Exception e) {
            Log.fatal("Fatal Error when Save File PDF -> " + destinationFile);
            Log.fatal(e);
            return false;
        }
    }

    /**
     * Writes PDF to the given path instead of the stored destination. execute then stores that
     * path in the destinationFile field.
     */
    public boolean saveToPDF(String destinationPDFFile) {
        try {
            return execute(sourceXML, destinationPDFFile, parameter, detail, PDF_FORMAT);
        } catch (Exception e) {
            Log.fatal("Fatal Error when Save File PDF -> " + destinationFile);
            Log.fatal(e);
            return false;
        } finally {
            destinationPDFFile = null;
        }
    }

    /**
     * Same as the String overload, taking the path from a File. A null File throws at getPath(),
     * and the catch below turns that into a logged false.
     */
    public boolean saveToPDF(File destinationPDFFile) {
        try {
            return execute(sourceXML, destinationPDFFile.getPath(), parameter, detail, PDF_FORMAT);
        } catch (Exception e) {
            Log.fatal("Fatal Error when Save File PDF -> " + destinationFile);
            Log.fatal(e);
            return false;
        } finally {
            destinationPDFFile = null;
        }
    }

    /**
     * Exports HTML to the stored destination. It also records HTML_FORMAT in saveAsType through
     * execute.
     */
    public boolean saveToHTML() {
        try {
            return execute(sourceXML, destinationFile, parameter, detail, HTML_FORMAT);
        } catch (Exception e) {
            Log.fatal("Fatal Error when Save File HTML -> " + destinationFile);
            Log.fatal(e);
            return false;
        }
    }

    /**
     * Exports HTML to the given path, which execute then keeps as the stored destination.
     */
    public boolean saveToHTML(String destinationHTMLFile) {
        try {
            return execute(sourceXML, destinationHTMLFile, parameter, detail, HTML_FORMAT);
        } catch (Exception e) {
            Log.fatal("Fatal Error when Save File HTML -> " + destinationFile);
            Log.fatal(e);
            return false;
        }
    }

    /**
     * HTML to a File's path. A null File ends in the catch below and returns false.
     */
    public boolean saveToHTML(File destinationHTMLFile) {
        try {
            return execute(sourceXML, destinationHTMLFile.getPath(), parameter, detail, HTML_FORMAT);
        } catch (Exception e) {
            Log.fatal("Fatal Error when Save File HTML -> " + destinationFile);
            Log.fatal(e);
            return false;
        }
    }

    /**
     * Exports XML, with images embedded, to the stored destination.
     */
    public boolean saveToXML() {
        try {
            return execute(sourceXML, destinationFile, parameter, detail, XML_FORMAT);
        } catch (Exception e) {
            Log.fatal("Fatal Error when Save File XML -> " + destinationFile);
            Log.fatal(e);
            return false;
        }
    }

    /**
     * Exports XML to the given path, which execute then keeps as the stored destination.
     */
    public boolean saveToXML(String destinationXMLFile) {
        try {
            return execute(sourceXML, destinationXMLFile, parameter, detail, XML_FORMAT);
        } catch (Exception e) {
            Log.fatal("Fatal Error when Save File XML -> " + destinationFile);
            Log.fatal(e);
            return false;
        }
    }

    /**
     * XML to a File's path. A null File ends in the catch below and returns false.
     */
    public boolean saveToXML(File destinationXMLFile) {
        try {
            return execute(sourceXML, destinationXMLFile.getPath(), parameter, detail, XML_FORMAT);
        } catch (Exception e) {
            Log.fatal("Fatal Error when Save File XML -> " + destinationFile);
            Log.fatal(e);
            return false;
        }
    }

    /**
     * Resets every field to its initial state, so the object can be reused for a new job.
     * saveAsType goes back to 0, the PDF code.
     */
    public void clear() {
        try {
            this.sourceXML = null;
            this.destinationFile = null;
            this.parameter = null;
            this.detail = null;
            this.saveAsType = 0;
        } catch (Exception e) {
            Log.fatal(e);
        }
    }

    /**
     * Runs clear when the garbage collector finalizes the object, after the superclass finalizer.
     * Any throwable is logged rather than passed back to the finalizer thread.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
            this.clear();
        } catch (Throwable e) {
            Log.fatal(e);
        }
    }
}
