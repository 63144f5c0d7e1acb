/*
 * Extends java.io.File with helpers to read, write, append, copy and inspect files, mostly through
 * methods that take a path string. Instances also keep the constructor path in PATH, which the
 * no-argument read, write, mkdir, isFile and isDirectory variants use instead of the inherited
 * path. getContents records how many lines it read in LINE for getLineNumber. Failures are logged
 * and turned into false, 0, null or an empty string.
 */
package fx.file;

import fx.lang.Str;
import fx.system.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;

public class File extends java.io.File {

	/**
	 * This flag makes putContents keep the existing file contents in front of the new data; any
	 * other value overwrites.
	 */
	public static final byte APPEND = 1;
	
	/**
	 * Holds a copy of the constructor path. It stays null after the no-argument constructor, which
	 * makes most PATH-based methods fall back to their failure value.
	 */
	private String PATH;
	/**
	 * Holds the line count from the latest getContents call.
	 */
	private long LINE;
	
	public File(String path){
		super(path);
		PATH = path;
	}
	
	public File(){
		super("");
	}
	
	public File(java.io.File path){
		super(path.getPath());
		PATH = path.getPath();
	}
	
	
	/**
	 * Strips suffix only when the file name ends with it: report.txt with .txt gives report, and
	 * with .csv it stays report.txt. A null path returns null.
	 */
	public static String basename(String path, String suffix){
		String basename = null;
		
		try{
			if(path != null){
				if(suffix == null){
					return new java.io.File(path).getName();
				}else{
					// mengambil file name
					basename = new java.io.File(path).getName();
					// memotong nama file berdasarkan extensionnya
					return basename.endsWith(suffix) ? basename.substring(0, basename.length() - suffix.length()) : basename;
				}
			}
			
			return null;
		}catch(Exception e){
			Log.fatal(e);
			return null;
		}finally{
			path = null;
			suffix = null;
			basename = null;
		}
	} 

	public static String basename(String path){
		return basename(path, null);
	}
	
	public static String basename(Object path){
		return basename(Str.get(path), null);
	}
	
	public static boolean isLocalFile(String source){
		try{
			new URL(source);
			return false;
		}catch(MalformedURLException mue){
			return true;
		}catch(Exception e){
			return true;
		}finally{
			source = null;
		}
	}
	
	/**
	 * Returns the exact inverse of isLocalFile for every input.
	 */
	public static boolean isOnlineFile(String source){
		try{
			new URL(source);
			return true;
		}catch(MalformedURLException mue){
			return false;
		}catch(Exception e){
			return false;
		}finally{
			source = null;
		}		
	}
	
	public String getContents(String source){
		try{
			FileInputStream fis = new FileInputStream(source);
			DataInputStream dis = new DataInputStream(fis);
			BufferedReader br = new BufferedReader(new InputStreamReader(dis));
			
			StringBuilder sb = new StringBuilder();
			String line;
			// Reset on each call so getLineNumber reflects only this read.
			LINE = 0;
			
			while((line = br.readLine()) != null){
				if(LINE > 0){
					sb.append("\n");
				}

				sb.append(line);
				LINE++;
			}
			
			br.close();
			dis.close();
			fis.close();		
			
			return sb.toString();
		}catch(FileNotFoundException fne){
			Log.error("File Not Found when Get Contents File from -> "+ source);
			Log.error(fne.getMessage());
		}catch(IOException ioe){
			Log.error("IO Exception Error when Get Contents File from -> "+ source);
			Log.error(ioe.getMessage());
		}catch(Exception e){
			Log.fatal("Fatal Error when Get Contents File from -> "+ source);
			Log.fatal(e.getMessage());
		}finally{
			source = null;
		}
		
		return "";
	}
	
	public String getContents(java.io.File source){
		return getContents(source.getPath());
	}

	public String getContents(){
		return getContents(PATH);
	}
	
	/**
	 * With APPEND and an existing file, the old bytes are decoded with the default charset and
	 * prepended, then the whole text is rewritten through write. Otherwise the file is replaced or
	 * created.
	 */
	public boolean putContents(String source, String data, byte flags){
		try{
			// jika file yg dituju ada dan flag append, lakukan append
			if(exists(source)){
				if(flags == APPEND){
					data = new String(Files.readAllBytes(Paths.get(source))) + data;
				}
			}			
			
			return write(source, data);
		}catch(Exception e){
			Log.fatal(e);
			return false;
		}finally{
			source = null;
			data = null;
			flags = 0;
		}		
	}
	
	public boolean putContents(java.io.File source, String data, byte flags){
		return putContents(source.getPath(), data, flags);
	}

	public boolean putContents(String source, String data){
		return putContents(source, data, (byte)0);
	}

	public boolean putContents(File source, String data){
		return putContents(source.getPath(), data, (byte)0);
	}
	
	public long getLineNumber(){
		return LINE;
	}
	
	/**
	 * This static check is used by putContents and copy, and it is true for files and directories
	 * alike.
	 */
	public static boolean exists(String source){
		try{
			return new java.io.File(source).exists();
		}catch(Exception e){
			Log.fatal(e);
			return false;
		}finally{
			source = null;
		}
	}
	
	public static boolean exists(java.io.File source){
		try{
			return source.exists();
		}catch(Exception e){
			Log.fatal(e);
			return false;
		}finally{
			source = null;
		}
	}
	
	/**
	 * Copies the whole source into destination, which FileOutputStream creates or truncates first.
	 * A missing source logs an error and returns false without touching destination. Both channels
	 * are closed in finally whether or not the transfer succeeds.
	 */
	public boolean copy(String source, String destination){
		FileChannel source_channel = null;
		FileChannel destination_channel = null;
		
		try{
			if(!exists(source)){				
				Log.error("File Source Not Found");
				return false;
			}
						
			source_channel = new FileInputStream(source).getChannel();
			destination_channel = new FileOutputStream(destination).getChannel();
			// Requests source_channel.size() bytes, written from position 0 of the destination.
			destination_channel.transferFrom(source_channel, 0, source_channel.size());
			
			return true;
		}catch(FileNotFoundException fne){
			Log.fatal(fne);
			return false;
		}catch(IOException ioe){
			Log.fatal(ioe);
			return false;
		}catch(Exception e){
			Log.fatal(e);
			return false;
		}finally{
			try{
				if(source_channel != null){
					source_channel.close();
				}
				
				if(destination_channel != null){
					destination_channel.close();
				}
			}catch(IOException ioe){
				Log.fatal(ioe);
			}
			source_channel = null;
			destination_channel = null;
		}
	}
	
	/**
	 * Reads the size in bytes from the basic file attributes. A missing or unreadable path logs
	 * and returns 0, the same value as an empty file.
	 */
	public long size(String filename){
		try{
			Path path = Paths.get(filename);

			BasicFileAttributes attr = Files.readAttributes(path, BasicFileAttributes.class);
			
			return attr.size();
		}catch(Exception e){
			Log.fatal(e);
			return 0;
		}finally{
			filename = null;
		}
	}
	
	public String read(String source){
		return getContents(source);
	}

	public String read(){
		return getContents(PATH);
	}
	
	/**
	 * Rewrites the file from data, splitting on \n with limit -1 so trailing empty pieces survive,
	 * and writes the platform line separator between pieces: a\nb\n gives a, separator, b,
	 * separator. Returns false after logging if the path or data cannot be used.
	 */
	public boolean write(String source, String data){
		BufferedWriter bw;
		String[] lines;
		try{
			
			// membuka resource 
			bw = new BufferedWriter(new FileWriter(new File(source)));
			
			// split data
			lines = data.split("\n", -1);

			// membuat baris baru dan pisahkan baris baru dengan enter.
			for (int i = 0; i < lines.length; i++) {
				bw.write(lines[i]);

				// ENTER-lah baris baru untuk barisan code tersebut.
				if (i < lines.length - 1) {
					bw.newLine();
				}
				
				lines[i] = null;
			}

			bw.flush();
			
			// menutup resource 
			bw.close();
			
			return true;
		}catch(IOException ioe){
			Log.fatal(ioe);
		}catch(Exception e){
			Log.fatal(e);
		}finally{
			bw = null;
			lines = null;
			data = null;
			source = null;
		}	
		
		return false;
	}

	public boolean write(String data){
		return write(PATH, data);
	}
	
	public static boolean isFile(String source){
		try{
			return new java.io.File(source).isFile();
		}catch(Exception e){
			Log.fatal(e);
			return false;
		}finally{
			source = null;
		}
	}

	/**
	 * Checks PATH rather than the inherited path. The two match except after the no-argument
	 * constructor, where PATH is null and the result is false.
	 */
	@Override
	public boolean isFile(){
		
		try{
			return new java.io.File(PATH).isFile();
		}catch(Exception e){
			Log.fatal(e);
			return false;
		}
	}
	
	public static boolean isDirectory(String source){
		try{
			return new java.io.File(source).isDirectory();
		}catch(Exception e){
			Log.fatal(e);
			return false;
		}finally{
			source = null;
		}
	}

	@Override
	public boolean isDirectory(){
		
		try{
			return new java.io.File(PATH).isDirectory();
		}catch(Exception e){
			Log.fatal(e);
			return false;
		}
	}	
	
	/**
	 * Creates only the last folder, so a missing parent makes it return false. The File is built
	 * before the try, so a null path throws NullPointerException to the caller instead of being
	 * logged.
	 */
	public boolean mkdir(String path) {
		java.io.File folder = new java.io.File(path);
	
		try {
			if (!folder.exists()) {
				folder.mkdir();
			}
			return folder.isDirectory();
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			folder = null;
			path = null;
		}
	}

	@Override
	public boolean mkdir() {
		return mkdir(PATH);
	}
	
	/**
	 * Works like mkdir but also creates any missing parent folders.
	 */
	public boolean mkdirs(String path) {
		java.io.File folder = new java.io.File(path);
	
		try {
			if (!folder.exists()) {
				folder.mkdirs();
			}
			return folder.isDirectory();
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			folder = null;
			path = null;
		}
	}

	@Override
	public boolean mkdirs() {
		return mkdirs(PATH);
	}
	
	/**
	 * Takes the text after the last dot of the file name only, so dots in folder names are
	 * ignored: archive.tar.gz gives gz, README gives an empty string, and .bashrc gives bashrc.
	 */
	public static String getExtention(String source){
		String ext = "";
		int i = 0;

		try{
			i = (source = new java.io.File(source).getName()).lastIndexOf('.');
			
			if(i >= 0){
				ext = source.substring(i + 1);
			}
		}catch(Exception e){
			e = null;
			return "";
		}finally{
			source = null;
		}
		
		return ext;
	}
	
	/**
	 * Delegates to Files.probeContentType, which returns null when the type cannot be determined;
	 * errors also give null.
	 */
	public static String getMimeType(String path){
		try{
			return Files.probeContentType(Paths.get(path));
		}catch(IOException e){
			Log.fatal(e);
			return null;
		}catch(Exception e){
			Log.fatal(e);
			return null;
		}finally{
			path = null;
		}
	}
	
	public FileInformation getInformation(String path){
		return new FileInformation(path);
	}
	
	public FileInformation getInformation(File path){
		return new FileInformation(path);
	}
	
	public FileInformation getInformation(){
		return new FileInformation(PATH);
	}
	
	/**
	 * Resets PATH and LINE; finalize calls this when the collector finalizes the object.
	 */
	public void clear(){
		try{
			PATH = null;
			LINE = 0;
		}catch(Exception e){
			Log.fatal(e);
		}
	}
	
	@Override
	protected void finalize(){
		try{
			super.finalize();
			this.clear();
		}catch(Throwable e){
			Log.fatal(e);
		}
	}

}
