/*
 * Wraps Apache POI to load an XLS or XLSX workbook and to read or write cell values as strings,
 * numbers or dates. A workbook comes in either through open, which picks the POI class from the
 * file extension and sets the current sheet and its first row, or through toMaps, which lets POI
 * detect the format and turns the chosen sheet into a list of column-keyed maps. The getters that
 * take a column number or letter name read from the current row held in the row field, so open or
 * setRow must run before them. The single-cell converters catch their own exceptions and return a
 * default value, and clear resets every field.
 */
package fx.apps.microsoft.office;

import fx.lang.Dbl;
import fx.lang.Int;
import fx.lang.Lng;
import fx.lang.Str;
import fx.system.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Excel class
 * <pre>
 * Reads and writes XLS/XLSX workbooks through Apache POI.
 * </pre>
 */
public class Excel {
    //the file source
    private String fileSource;

    //the destination file
    private String destinationFile;

    //the input stream
    private InputStream inputStream;

    //the file
    private File file;

    //the extension
    private String ext;

    //the working sheet
    private int sheetIndex = 0;

    //the record count
    private int recordCount;

    //the column count
    private int columnCount;

    //the list stream
    private List list;

    //the map stream
    private Map map;

    //the workbook file
    private Workbook workbook;

    //the sheet file
    private Sheet sheet;

    //the row file
    private Row row;

    //the cell file
    private Cell cell;


    /**
     * class public method get/set file source
     * @return String
     */
    public String getFileSource(){
        return fileSource;
    }

    /**
     * @param fileSource
     * class public method get/set file source
     */
    public void setFileSource(String fileSource){
        this.fileSource = fileSource;
    }

    /**
     * class public method get/set destination file
     * @return String
     */
    public String getDestinationFile(){
        return destinationFile;
    }

    /**
     * @param destinationFile
     * class public method get/set destination file
     */
    public void setDestinationFile(String destinationFile){
        this.destinationFile = destinationFile;
    }

    /**
     * @param is
     * class public method get/set input stream
     */
    public void setInputStream(InputStream is){
        this.inputStream = is;
    }

    /**
     * class public method get/set input stream
     * @return InputStream
     */
    public InputStream getInputStream(){
        return inputStream;
    }

    /**
     * class public method get file
     * @return File
     */
    public File getFile(){
        return file;
    }

    /**
     * @param sheetIndex
     * class public method get/set sheet index
     */
    public void setSheetIndex(int sheetIndex){
        // Only affects later calls to open and toMaps, which read this index when they pick the
        // sheet; it has no effect on an already loaded sheet.
        this.sheetIndex = sheetIndex;
    }

    /**
     * class public method get/set sheet index
     * @return int
     */
    public int getSheetIndex(){
        return sheetIndex;
    }


    /**
     * class public method get record count
     * @return int
     */
    public int getRecordCount(){
        // Counts only rows that exist in the sheet, so gaps are skipped; needs the sheet field set
        // by open or setSheet, otherwise getSheet() is null and this throws.
        recordCount = getSheet().getPhysicalNumberOfRows();
        return recordCount;
    }


    /**
     * class public method get column count
     * @return int
     */
    public int getColumnCount(){
        // Counts the defined cells of the current row (the first row after open), not the highest
        // column index, so a row with cells only in A and C gives 2.
        columnCount = this.getRow().getPhysicalNumberOfCells();
        return columnCount;
    }

    /**
     * @param file
     * class public method to set file
     */
    public void setFile(File file){
        this.file = file;
    }

    // ----------------------------------------------------------------
    //  set and get xls file
    // ----------------------------------------------------------------
    public Workbook getWorkbook(){
        return workbook;
    }

    public void setWorkbook(Workbook file){
        this.workbook = file;
    }

    public Sheet getSheet(){
        return sheet;
    }

    public void setSheet(Sheet sheet){
        this.sheet = sheet;
    }

    public Row getRow(){
        return row;
    }

    public void setRow(Row row){
        this.row = row;
    }

    public Cell getCell(){
        return cell;
    }

    public void setCell(Cell cell){
        this.cell = cell;
    }


    /**
     * the constructor
     */
    public Excel(String fileSource){
        // Only stores the path; nothing is read until open or toMaps is called.
        this.setFileSource(fileSource);
    }

    public Excel(InputStream is){
        // The stream is kept for the no-argument toMaps, which prefers it over a stored file
        // source.
        this.setInputStream(is);
    }

    public Excel(){}

    // ----------------------------------------------
    // open XLS/XLSX file
    // ----------------------------------------------
    /**
     * the open method for open a file with param string as source file
     * @param filesource
     * @return boolean
     */
    public boolean open(String filesource){
        System.out.println("test");
        InputStream is = null;
        String ext;
        try{
            this.setFileSource(filesource);
            // The format is chosen from the text after the last dot, compared without regard to
            // case, so "Book.XLSX" loads as XLSX.
            ext = getExt(filesource);
            is = new FileInputStream(filesource);

            if (ext.equalsIgnoreCase("xlsx")){
                workbook = new XSSFWorkbook(is);
            }
            else if(ext.equalsIgnoreCase("xls")){
                workbook = new HSSFWorkbook(is);
            }
            // When the extension is neither xls nor xlsx, workbook keeps its earlier value; with
            // no earlier workbook this line throws, and the generic catch returns false.
            sheet = workbook.getSheetAt(sheetIndex);
            // The first row is stored so that getColumnCount and the column getters have a current
            // row to work on right after opening.
            row = sheet.getRow(sheet.getFirstRowNum());
            return true;
        }catch(FileNotFoundException fe){
            System.err.println("File Not Found: " + filesource);
            return false;
        }catch(IOException ie){
            System.err.println("Input atau Output Error: " + filesource);
            return false;
        }catch(Exception e){
            e.printStackTrace();
            e = null;
            return false;
        }finally{
            try{
                // POI has already read the stream into the workbook by this point, so closing it
                // here leaves the loaded sheet usable.
                if(is != null) is.close();
            }catch(IOException ie){
                System.err.println("Input atau Output Error: " + filesource);
            }
            is = null;
            ext = null;
            filesource = null;
        }
    }

    public boolean writeValueAt(int sheetIndex, int rowIndex, int cellIndex, String value){
        try{
            // CellUtil.getRow and CellUtil.getCell create the row and the cell when they are
            // missing, so writing to an empty position works; the change goes into the in-memory
            // workbook, which must already be loaded.
            CellUtil.getCell(CellUtil.getRow(rowIndex, this.getWorkbook().getSheetAt(sheetIndex)), cellIndex).setCellValue(value);
            return true;
        }catch(Exception e){
            e.printStackTrace();
            e = null;
            return false;
        }finally{
            sheetIndex = 0;
            rowIndex = 0;
            cellIndex = 0;
            value = null;
        }
    }

    public String getValueAt(int sheetIndex, int rowIndex, int cellIndex){
        try{
            // A missing row makes getRow return null and the chained call throws, which ends in
            // ""; a missing cell passes null to getString, which also gives "".
            return this.getString(this.getWorkbook().getSheetAt(sheetIndex).getRow(rowIndex).getCell(cellIndex));
        }catch(Exception e){
            e.printStackTrace();
            e = null;
            return "";
        }finally{
            sheetIndex = 0;
            rowIndex = 0;
            cellIndex = 0;
        }
    }



    // ---------------------------------------------
    // get the file ext
    // ---------------------------------------------
    /**
     * the getExt method for get ext of the file
     * @param filesource
     * @return String
     */
    private String getExt(String filesource){
        try{
            // Example: "data.v2.xlsx" has its last dot before "xlsx", so that is returned; a name
            // with no dot gives "", and a null name throws inside the try and also gives "".
            int dot = filesource.lastIndexOf('.');
            if(dot >= 0){
                String results = filesource.substring(dot + 1);
                dot = 0;
                filesource = null;
                return results;
            }
            dot = 0;
            filesource = null;
            return "";
        }catch(Exception e){
            e = null;
            filesource = null;
            return "";
        }
    }


    /**
     * the isXLS method for check if filesource xls or not
     * @param filesource
     * @return boolean
     */
    public boolean isXLS(String filesource){
        try{
            // Reuses getExt, so a null or extensionless name gives false rather than an exception.
            if(this.getExt(filesource).equalsIgnoreCase("xls")){
                filesource = null;
                return true;
            }
            filesource = null;
            return false;
        }catch(Exception e){
            e = null;
            filesource = null;
            return false;
        }
    }


    /**
     * the isXLSX method for check if filesource xlsx or not
     * @param filesource
     * @return boolean
     */
    public boolean isXLSX(String filesource){
        try{
            if(this.getExt(filesource).equalsIgnoreCase("xlsx")){
                filesource = null;
                return true;
            }
            filesource = null;
            return false;
        }catch(Exception e){
            e = null;
            filesource = null;
            return false;
        }
    }


    /**
     * the streamExcel method for read the excel file and set as list
     * @return List<Map>
     */
    private List<Map> streamExcel(){
        try{
            // Get the working sheet
            Sheet sheet = workbook.getSheetAt(this.getSheetIndex());

            // first row and first cell
            Row row = sheet.getRow(0);// row as baris
            // Row 0 must exist; if it is missing this line throws and the catch returns null,
            // because the list has not been created yet.
            Cell cell = row.getCell(0);// cell as column/kolom

            // get the count of row
            recordCount = sheet.getPhysicalNumberOfRows();

            // get the count of column
            columnCount = row.getPhysicalNumberOfCells();

            list = new ArrayList();
            // Rows that do not exist are skipped, so a list index can differ from the sheet row
            // index when the sheet has gaps.
            for (int i=0; i <= sheet.getLastRowNum(); i++) {
                row = sheet.getRow(i);
                if (row == null) continue;
                map = new HashMap();

                for(int j = 0; j < this.columnCount; j++) {
                    cell = row.getCell(j);
                    // Keys are Integer column indexes starting at 0, and each value is the cell's
                    // text from getString, with "" for an absent cell.
                    map.put(j, this.getString(cell));
                }
                list.add(map);
            }
            return list;
        }catch(Exception e){
            e.printStackTrace();
            // After a failure inside the loop the rows gathered so far are returned.
            return list;
        }finally{
            // The return value is fixed before finally runs, so clearing these fields does not
            // affect the caller's list; the workbook is dropped, and another read needs a new
            // load.
            workbook = null;
            list = null;
            map = null;
        }

    }


    /**
     * the toMaps method for read the stored input stream or file source as list
     * @return List<Map>
     * @throws IOException
     */
    public List<Map> toMaps() throws IOException{

        // An input stream set through the constructor or setter takes priority; with neither
        // source set the method returns null.
        if (this.getInputStream() != null) return toMaps(inputStream);
        if (this.getFileSource() != null) return toMaps(fileSource);

        return null;
    }


    /**
     * the toMaps method for read the file as list from param
     * @param is
     * @return List<Map>
     * @throws IOException
     */
    public List<Map> toMaps(InputStream is) throws IOException{
        try{
            // WorkbookFactory inspects the stream content to choose between the XLS and XLSX
            // readers, so the file name plays no part on this path.
            workbook = WorkbookFactory.create(is);
            is.close();
            return streamExcel();
        }catch(Exception e){
            e = null;
            // Any failure of the factory falls back to the XLS reader on the same stream; an
            // IOException from this fallback leaves the method through its throws clause.
            workbook = new HSSFWorkbook(is);
            is.close();

            return streamExcel();
        }finally{
            is.close();
            is = null;
            workbook = null;
        }

    }


    /**
     * the toMaps method for read the file as list from param
     * @param filesource
     * @return List<Map>
     */
    public List<Map> toMaps(String filesource){
        try {
            // A missing file or any error from reading the stream is caught below, so this
            // overload reports failure with null instead of throwing.
            FileInputStream fileIS = new FileInputStream(filesource);
            return toMaps(fileIS);
        }catch(Exception e){
            e.printStackTrace();
            e = null;
            return null;
        }
    }

    /**
     * the read method for read the file
     * @param filesource
     */
    private void read(String filesource) {
        // Prints the row and column counts and every cell of sheet 0 to standard output; it also
        // leaves the sheet, row and cell fields on the last ones it visited.
        try {
            FileInputStream fileIS = new FileInputStream(filesource);
            if(this.isXLSX(filesource)){
                workbook = new XSSFWorkbook(fileIS);
            }
            else if (this.isXLS(filesource)){
                workbook = new HSSFWorkbook(fileIS);
            }
            // Get sheet 0
            sheet = workbook.getSheetAt(0);

            // first row and first cell
            row = sheet.getRow(0);// row as baris
            cell = row.getCell(0);// cell as column/kolom

            // get the count of row
            int jml_baris = sheet.getPhysicalNumberOfRows();

            // get the count of column
            int jml_kolom = row.getPhysicalNumberOfCells();

            System.out.println("Jumlah baris : " + jml_baris);
            System.out.println("Jumlah kolom : " + jml_kolom);

            // Row indexes run from 0 to the defined-row count minus one, and each row is printed
            // to the width of row 0.
            for (int i=0; i < jml_baris; i++) {
                row = sheet.getRow(i);

                System.out.println("\nBaris ke - " + i + " > ");

                for(int j = 0; j < jml_kolom; j++) {
                    cell = row.getCell(j);
                    System.out.print(getString(cell) + " | ");
                }
            }
            fileIS.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * the getString method for read a cell as string
     * @param cell
     */
    public String getString(Cell cell){
        try{
            if(cell == null || cell.equals(null)){
                return "";
            }
            else if(cell.getCellType() == Cell.CELL_TYPE_BLANK){
                return "";
            }
            else if(cell.getCellType() == Cell.CELL_TYPE_NUMERIC){
                // Numbers shown with a date format in the sheet come out as "yyyy-MM-dd HH:mm:ss"
                // text instead of the raw serial number.
                if(DateUtil.isCellDateFormatted(cell)){
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    return String.valueOf(df.format(cell.getDateCellValue()));
                }else{
                    // Whole numbers go through Lng.get so that 42.0 is not printed with a trailing
                    // ".0"; 3.5 has a remainder of 0.5 and is printed as "3.5".
                    return cell.getNumericCellValue() % 1 == 0 ? String.valueOf(Lng.get(cell.getNumericCellValue())) : String.valueOf(cell.getNumericCellValue());
                }
            }else if(cell.getCellType() == Cell.CELL_TYPE_BOOLEAN){
                String results = cell.getBooleanCellValue() ? "true" : "false";
                cell = null;
                return results;
            }else if(cell.getCellType() == Cell.CELL_TYPE_ERROR){
                cell = null;
                return "";
            }else if(cell.getCellType() == Cell.CELL_TYPE_FORMULA){
                // A formula cell yields its formula text, not its computed value.
                String results = cell.getCellFormula();
                cell = null;
                return results;
            }else if(cell.getCellType() == Cell.CELL_TYPE_STRING){
                String results = cell.getStringCellValue();
                cell = null;
                return results;
            }
            String results = cell.toString();
            cell = null;
            return results;
        }catch(Exception e){
            Log.fatal("Fatal Error when get string of -> " + cell.toString());
            Log.fatal(e);
            e = null;
            return "";
        }
        finally{
            cell = null;
        }
    }


    public String getString(int columnNumber){
        try{
            // columnNumber counts from 1, so column 1 reads cell index 0 of the current row.
            return this.getString(this.getRow().getCell(columnNumber - 1));
        }catch(Exception e){
            Log.fatal("Fatal Error when get string of -> " + String.valueOf(cell));
            Log.fatal(e);
            e = null;
            return "";
        }
        finally{
            columnNumber = 0;
        }
    }



    public Date getDate(int columnNumber){
        try{
            return this.getDate(this.getRow().getCell(columnNumber - 1));
        }catch(Exception e){
            Log.fatal("Fatal Error when get date of -> " + String.valueOf(cell));
            Log.fatal(e);
            return null;
        }
        finally{
            columnNumber = 0;
        }
    }


    public int getColumnIndex(String columnName){
        try{
            // Turns the 1-based column number into a 0-based cell index, for example "C" becomes 3
            // and then 2; an empty name gives 0 and so -1.
            return this.getColumnNumber(columnName) - 1;
        }catch(Exception e){
            Log.error("Error when get column index -> " + columnName);
            Log.fatal(e);
            e = null;
            return -1;
        }
        finally{
            columnName = null;
        }
    }


    public int getColumnNumber(String columnName){
        try{
            int result = 0;
            for (int i = 0; i < columnName.length(); i++){
                // Reads the name as base 26 with digits A=1 to Z=26: for "AB" the result is 1
                // after A, then 1*26+2 = 28. Only capital letters map this way, and a null name is
                // caught and gives -1.
                result *= 26;
                result += columnName.charAt(i) - 'A' + 1;
            }
            return result;
        }catch(Exception e){
            Log.error("Error when get column number -> " + columnName);
            Log.fatal(e);
            e = null;
            return -1;
        }
        finally{
            columnName = null;
        }
    }



    public String getColumnName(int columnNumber) {
        try{
            StringBuilder sb = new StringBuilder();
            // Decrementing before taking the remainder turns the 1-based number into a 0-based
            // digit; for 28, 27 % 26 gives 'B' and 27/26 = 1, then 0 gives 'A', and reversing
            // gives "AB". Zero or negative input gives "".
            while(columnNumber-- > 0){
                sb.append((char)('A' + (columnNumber % 26)));
                columnNumber /= 26;
            }
            return sb.reverse().toString();
        }catch(Exception e){
            Log.error("Error when get column name with number -> " + columnNumber);
            Log.fatal(e);
            e = null;
            return "";
        }
        finally{
            columnNumber = 0;
        }
    }



    public String getString(String columnName){
        try{
            // The letter name is resolved to a 0-based index and read from the current row, so "B"
            // reads cell index 1.
            return this.getString(this.getRow().getCell(this.getColumnIndex(columnName)));
        }catch(Exception e){
            Log.fatal("Fatal Error when get string of -> " + String.valueOf(cell));
            Log.fatal(e);
            e = null;
            return "";
        }
        finally{
            columnName = null;
        }
    }


    public Date getDate(String columnName){
        try{
            return this.getDate(this.getRow().getCell(this.getColumnIndex(columnName)));
        }catch(Exception e){
            Log.fatal("Fatal Error when get string of -> " + String.valueOf(cell));
            Log.fatal(e);
            return null;
        }
        finally{
            columnName = null;
        }
    }


    /**
     * the getDouble method for read a cell as double
     * @param cell
     */
    public Double getDouble(Cell cell){
        try{
            if(cell == null || cell.equals(null)){
                return 0.0;
            }
            else if(cell.getCellType() == Cell.CELL_TYPE_BLANK){
                return 0.0;
            }
            else if(cell.getCellType() == Cell.CELL_TYPE_NUMERIC){
                if(DateUtil.isCellDateFormatted(cell)){
                    // A date-formatted number is returned as its raw serial value, without the
                    // Dbl.get step used for plain numbers.
                    return cell.getNumericCellValue();
                }else{
                    return Dbl.get(cell.getNumericCellValue());
                }
            }else if(cell.getCellType() == Cell.CELL_TYPE_BOOLEAN){
                // Booleans map to 1.0 for true and 0.0 for false.
                return cell.getBooleanCellValue() ? 1.0 : 0.0;
            }else if(cell.getCellType() == Cell.CELL_TYPE_ERROR){
                return 0.0;
            }else if(cell.getCellType() == Cell.CELL_TYPE_FORMULA){
                // For a formula the cached numeric result is returned; a formula with a text
                // result throws here and the catch returns 0.0.
                return cell.getNumericCellValue();
            }else if(cell.getCellType() == Cell.CELL_TYPE_STRING){
                return Dbl.get(cell.getStringCellValue());
            }
            return Dbl.get(cell.toString());
        }catch(Exception e){
            Log.fatal("Fatal Error when get double from -> " + cell.toString());
            Log.fatal(e);
            e = null;
            return 0.0;
        }
        finally{
            cell = null;
        }
    }


    /**
     * the getInteger method for read a cell as integer
     * @param cell
     */
    public Integer getInteger(Cell cell){
        try{
            if(cell == null || cell.equals(null)){
                return 0;
            }
            else if(cell.getCellType() == Cell.CELL_TYPE_BLANK){
                return 0;
            }else if(cell.getCellType() == Cell.CELL_TYPE_BOOLEAN){
                // Booleans map to 1 for true and 0 for false; null, blank and error cells all give
                // 0.
                return cell.getBooleanCellValue() ? 1 : 0;
            }else if(cell.getCellType() == Cell.CELL_TYPE_ERROR){
                return 0;
            }else if(cell.getCellType() == Cell.CELL_TYPE_FORMULA){
                return Int.get(cell.getNumericCellValue());
            }else if(cell.getCellType() == Cell.CELL_TYPE_NUMERIC){
                return Int.get(cell.getNumericCellValue());
            }else if(cell.getCellType() == Cell.CELL_TYPE_STRING){
                return Int.get(cell.getStringCellValue());
            }
            // Only reached for cell types not covered above; text that is not an integer throws
            // NumberFormatException and the catch returns 0.
            return Integer.valueOf(cell.toString());
        }catch(Exception e){
            e.printStackTrace();
            e = null;
            return 0;
        }
        finally{
            cell = null;
        }
    }


    public Date getDate(Cell cell){
        try{
            if(cell == null || cell.equals(null)){
                return null;
            }else if(cell.getCellType() == Cell.CELL_TYPE_BLANK){
                return null;
            }else if(cell.getCellType() == Cell.CELL_TYPE_NUMERIC){
                if(DateUtil.isCellDateFormatted(cell)){
                    // Only date-formatted numbers convert directly; boolean and formula cells fall
                    // through to null.
                    return cell.getDateCellValue();
                }else{
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // A number without a date format is turned into text with Str.get and parsed
                    // with the full date-time pattern; when the text does not match, the parse
                    // exception is caught and null is returned.
                    return df.parse(Str.get(cell.getNumericCellValue()));
                }
            }else if(cell.getCellType() == Cell.CELL_TYPE_ERROR){
                return null;
            }else if(cell.getCellType() == Cell.CELL_TYPE_STRING){
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Text must match "yyyy-MM-dd HH:mm:ss" from its start, otherwise the parse fails
                // and the catch returns null.
                return df.parse(cell.getStringCellValue());
            }
            return null;
        }catch(Exception e){
            Log.fatal("Fatal Error when get date of -> " + cell.toString());
            Log.fatal(e);
            return null;
        }
        finally{
            cell = null;
        }
    }

    public void clear(){
        // Calls finalize directly to reset every field, so after clear the instance has no source,
        // no workbook and sheet index 0, and must be given a source and opened or read again.
        this.finalize();
    }




    @Override
	protected void finalize(){
        try{
            super.finalize();

            cell = null;
            columnCount = 0;
            destinationFile = null;
            ext = null;
            file = null;
            fileSource = null;
            inputStream = null;
            list = null;
            map = null;
            recordCount = 0;
            row = null;
            sheet = null;
            sheetIndex = 0;
            workbook = null;

            // Both calls only ask the JVM to run garbage collection; they do not force it.
            Runtime.getRuntime().gc();
            System.gc();
        }catch(Throwable t){
            t = null;
        }
    }
}
