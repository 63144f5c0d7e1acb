/*
 * Collects metadata for one filesystem path when it is constructed. Name, extension and MIME type
 * come from the File helpers, while dates, size, owner and kind come from one NIO basic-attribute
 * read plus an owner lookup. Both constructors lead into getInformation(String), which fills the
 * fields that the getters return unchanged. Failures are logged through Log.fatal rather than
 * thrown, so the affected fields keep their defaults.
 */
package fx.file;

import fx.system.Log;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileOwnerAttributeView;
import java.nio.file.attribute.FileTime;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileInformation{
	private String filename;
	private File file;
	private String path;
	private double size;
	private FileSize fileSize;
	private String extention;
	private String mimeType;
	private String createBy;
	private Date createDate;
	private String updateBy;
	private Date updateDate;
	private Date accessDate;
	private boolean isDirectory;
	private boolean isFile;
	private boolean isHidden;
	private String type;
	private String owner;
	
	public FileInformation(String path){
		getInformation(path);
	}
	
	public FileInformation(File path){
		getInformation(path);
	}
	
	public void getInformation(String path){
		this.filename = path;
		this.path = path;
		this.file = new File(path);
		// Extension and MIME type are computed from the path string alone, before any disk access,
		// so they are set even when the attribute read below fails.
		this.extention = File.getExtention(getFilename());
		this.mimeType = File.getMimeType(getFilename());
		BasicFileAttributes attributes = null;
		try{
			// If this throws, every field assigned later in the block keeps its default: null
			// dates, owner and type, zero size and false flags.
			attributes = Files.readAttributes(getFile().toPath(), BasicFileAttributes.class);
			this.createDate = getDate(attributes.creationTime());
			this.accessDate = getDate(attributes.lastAccessTime());
			this.updateDate = getDate(attributes.lastModifiedTime());
			this.size = attributes.size();
			this.fileSize = new FileSize(attributes.size());
			this.createBy = getOwner(file);
			this.owner = this.createBy;
			this.isDirectory = file.isDirectory();
			this.isFile = file.isFile();
			this.isHidden = file.isHidden();
			// type stays null for a path that is neither a directory nor a regular file, such as
			// one that does not exist.
			if(file.isDirectory()){
				this.type = "directory";
			}else if(file.isFile()){
				this.type = "file";
			}
		}catch(IOException e){
			Log.fatal(e);
		}finally{
			attributes = null;
			path = null;
		}
	}
	// Round-trips through the format, dropping milliseconds
	private Date getDate(FileTime date){
		try{
			DateFormat format = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");
			// Example: a time of 10:15:30.789 formats with whole seconds and parses back as
			// 10:15:30.000 in the default time zone.
			return format.parse(format.format(new Date(date.toMillis())));
		}catch(Exception e){
			Log.fatal(e);
			return null;
		}
	}
	
	public String getOwner(File file){
		try{
			// If the file system offers no owner view, or the lookup fails, the exception is
			// logged and null is returned.
			return Files.getFileAttributeView(file.toPath(), FileOwnerAttributeView.class).getOwner().getName();
		}catch(Exception e){
			Log.fatal(e);
			return null;
		}finally{
			file = null;
		}
	}
	
	public void getInformation(File path){
		getInformation(path.getPath());
	}
	
	public static void main(String[] args){
		File file = new File("D:/Slank - I miss U but I hate U (Live in Surabaya 29Des,2008).mp4"); 
		FileInformation fi = file.getInformation(); 
		System.out.println(">> Filename : " + fi.getFilename());
		System.out.println(">> Extention : " + fi.getExtention());
		System.out.println(">> Mime : " + fi.getMimeType());
		System.out.println(">> Create By : " + fi.getOwner());
		System.out.println(">> Create Date : " + fi.getCreateDate());
		System.out.println(">> Update Date : " + fi.getUpdateDate());
		FileSize fs = fi.getFileSize();
		System.out.println(">> Size : " + fs.toMegaByte());
	}
	
	public void clear(){
		try{
			// Only the path field is cleared, and every other field keeps its value.
			this.path = null;
		}catch(Throwable e){
			Log.fatal(e);
		}
	}
	@Override
	protected void finalize(){
		try{
			// The superclass finalizer runs before clear(), and any throwable from either one is
			// logged instead of propagated.
			super.finalize();
			clear();
		}catch(Throwable e){
			Log.fatal(e);
		}
	}

	public String getFilename() {
		return filename;
	}

	public File getFile() {
		return file;
	}

	public String getPath() {
		return path;
	}

	public double getSize() {
		return size;
	}

	public FileSize getFileSize() {
		return fileSize;
	}

	public String getExtention() {
		return extention;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getCreateBy() {
		return createBy;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public Date getAccessDate() {
		return accessDate;
	}

	public boolean isDirectory() {
		return isDirectory;
	}

	public boolean isFile() {
		return isFile;
	}

	public boolean isHidden() {
		return isHidden;
	}

	public String getType() {
		return type;
	}

	public String getOwner() {
		return owner;
	}

}
