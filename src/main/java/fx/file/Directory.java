/*
 * Provides string-path helpers over java.io.File for checking, listing, scanning, deleting and
 * describing folders and files. Most methods catch every exception, print or log it, and fall back
 * to false, an empty list or an empty string instead of throwing. The recursive readdir builds its
 * result in the shared list field and keeps running file and folder counters on the instance, so
 * scans made on one Directory share that state.
 */
package fx.file;

import fx.system.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Directory {

	/**
	 * Used by type(). It is true only for an existing regular file, and any exception, such as the
	 * one a null path raises, is printed and gives false.
	 */
	public boolean isFile(String filesource) {
		try {
			java.io.File file = new java.io.File(filesource);

			if (file.isFile() == false) {
				return false;
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			filesource = null;
		}
	}

	/**
	 * Follows the same pattern as isFile and is true only for an existing directory.
	 */
	public boolean isDirectory(String path) {
		try {
			java.io.File file = new java.io.File(path);

			if (file.isDirectory() == false) {
				return false;
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			path = null;
		}

	}

	/**
	 * Answers true only for an existing directory, so an existing regular file gives false;
	 * FileList, DirectoryList, eof and bof use this as their gate. A null path fails at isEmpty,
	 * is logged through Log.fatal and returns false.
	 */
	public boolean exists(String path) {
		java.io.File file = null;
		try {
			// jika data path tidak ada						
			if (path.isEmpty()) {
				return false;
			}

			file = new java.io.File(path);
			if (!file.exists() || !file.isDirectory()) {
				return false;
			}

			return true;
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			path = null;
			file = null;
		}
	}

	public boolean DirExists(String path) {
		return exists(path);
	}

	/**
	 * Creates the folder with any missing parents, then reports whether the path is a directory
	 * afterwards. An existing directory gives true without any work, while an existing regular
	 * file gives false because mkdirs is skipped.
	 */
	public static boolean mkdir(String path) {
		try {
			java.io.File folder = new java.io.File(path);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			return folder.isDirectory();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			path = null;
		}
	}

	/**
	 * Accumulates results for readdir. Recursive calls add into it and hand the same reference
	 * back, and the top-level call's finally swaps in a fresh list so each new scan starts empty.
	 */
	private List list = new ArrayList();
	/**
	 * Both counters rise during readdir and nothing resets them, so they add up over every scan
	 * made with this instance.
	 */
	private long totalScanFile = 0, totalScanFolder = 0;

	public long getTotalScanFile() {
		return totalScanFile;
	}

	public long getTotalScanFolder() {
		return totalScanFolder;
	}

	/*
	@arg (File path) ini adalah directory
	@arg(boolean recursive) ini adalah flag boolean true jika akan melakukan scan semua directory yang didalamnya, false jika hanya single directory
	*/
	public List readdir(java.io.File path, boolean recursive) {
		// Adds the directory itself, then each regular file directly inside it, and, when
		// recursive, descends into each subfolder so it and its contents land in the same list;
		// without recursion subfolders are not listed at all. Example: D holding a.txt and a
		// subfolder S with b.txt, scanned recursively, gives D first, then D/a.txt, S and S/b.txt
		// in listFiles order, with totalScanFile 2 and totalScanFolder 1.
		try {
			if (path != null) {
				if (path.isDirectory()) {
					list.add(path.getAbsolutePath());

					// allowing permission
					if (path.canRead()) { //cek access
						if (path.listFiles() != null) { // cek directory
							// traversing list directory
							for (java.io.File temp : path.listFiles()) {
								// jika sub directory ditemukan
								if (temp.isDirectory()) {
									// jika parameter ingin dilakukan ke semua folder
									// ( diset true )
									if (recursive) {
										// The inner call works on this same field and returns it.
										// Reassigning here restores the reference after the inner
										// call's finally replaced the field with a new list.
										list = this.readdir(temp.toString(), true);
										totalScanFolder++;
									}
								} else {
									list.add(temp.getAbsoluteFile().toString());
									totalScanFile++;
								}
							}
						}
					} else {
						// An unreadable folder is still recorded, since it was added above, but
						// its contents are not.
						System.out.println(path.getAbsolutePath() + " Permission Denied");
					}

				}
			}
			return list;
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			// Runs after the return value is already taken, so the caller keeps the filled list
			// while the field starts empty for the next call.
			list = new ArrayList();
			path = null;
			recursive = false;
		}
	}

	/**
	 * Converts the string to a File and delegates. A null path returns the field list as it
	 * stands, which is empty between scans.
	 */
	public List readdir(String path, boolean recursive) {
		try {
			if (path != null) {
				// deklarasi path menjadi object
				java.io.File folder = new java.io.File(path);
				// lempar ke dalam function
				return this.readdir(folder, recursive);
			}

			return list;
		} catch (Exception e) {
			Log.fatal(e);
			return list;
		} finally {
			path = null;
			recursive = false;
		}
	}

	/**
	 * These non-recursive shortcuts return the folder plus the files directly inside it.
	 */
	public List readdir(String path) {
		return readdir(new java.io.File(path), false);
	}

	public List readdir(java.io.File path) {
		return readdir(path, false);
	}

	/**
	 * Scans the D: drive recursively as a demonstration, prints each path, then prints both
	 * counters.
	 */
	public static void main(String[] args) {
		Directory d = new Directory();
		List l = d.readdir("D:", true);
		for (int i = 0; i < l.size(); i++) {
			System.out.println(">> " + l.get(i));
		}
		System.out.println("Total Folder : " + d.getTotalScanFolder());
		System.out.println("Total File : " + d.getTotalScanFile());
	}

	/**
	 * Returns regular files directly inside an existing directory, without recursing. An empty,
	 * missing or non-directory path gives an empty list.
	 */
	public List<String> FileList(String path) {
		List<String> files = new ArrayList<String>();

		try {
			// jika data path tidak ada
			if (path.isEmpty()) {
				return files;
			}

			if (!exists(path)) {
				return files;
			}

			java.io.File file = new java.io.File(path);
			java.io.File[] listFile = file.listFiles();

			// If listFiles returns null, reading length throws; the exception is printed and an
			// empty list is returned.
			for (int i = 0; i < listFile.length; i++) {
				if (listFile[i].isFile()) {
					files.add(listFile[i].toString());
					listFile[i] = null;
				}
			}

			return files;
		} catch (Exception e) {
			e.printStackTrace();
			e = null;
			return files;
		} finally {
			path = null;
			// Clearing the local here does not affect the list already handed to the return
			// statement.
			files = null;
		}
	}

	/**
	 * Mirrors FileList for immediate subdirectories, but here exceptions are dropped without being
	 * printed or logged.
	 */
	public List<String> DirectoryList(String path) {
		List<String> folders = new ArrayList<String>();
		java.io.File file = null;
		java.io.File[] listFile = null;

		try {
			// jika data path tidak ada
			if (path.isEmpty()) {
				return folders;
			}

			if (!exists(path)) {
				return folders;
			}

			file = new java.io.File(path);
			listFile = file.listFiles();

			for (int i = 0; i < listFile.length; i++) {
				if (listFile[i].isDirectory()) {
					folders.add(listFile[i].toString());
					listFile[i] = null;
				}
			}

			return folders;
		} catch (Exception e) {
			e = null;
			return folders;
		} finally {
			file = null;
			listFile = null;
			folders = null;
			path = null;
		}
	}

	public List<String> DirList(String path) {
		return DirectoryList(path);
	}

	/**
	 * Deletes files directly inside path when deleteFile is set, then, when deleteFolder is set,
	 * empties and removes each subfolder; path itself is kept. result ANDs every outcome, so one
	 * failed delete makes it false while the rest still run, and a missing path gives true because
	 * both lists come back empty.
	 */
	public boolean emptyDirectory(String path, boolean deleteFile, boolean deleteFolder) {
		boolean result = true;
		List<String> paths = this.FileList(path);
		for (int i = 0; i < paths.size(); i++) {
			if (deleteFile) {
				result &= delete(paths.get(i));
			}
		}

		paths = this.DirectoryList(path);
		for (int i = 0; i < paths.size(); i++) {
			if (deleteFolder) {
				// The && skips removing a subfolder whose emptying failed, since
				// java.io.File.delete cannot remove a non-empty directory.
				result &= emptyDirectory(paths.get(i), true, true) && delete(paths.get(i));
			}
		}

		return result;
	}

	/**
	 * Removes a file or an empty directory. A path that does not exist gives false rather than
	 * counting as deleted.
	 */
	public boolean delete(String path) {
		try {
			if (new java.io.File(path).exists()) {
				return new java.io.File(path).delete();
			}
			return false;
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			path = null;
		}
	}

	public boolean deleteFile(String source) {
		try {
			return delete(source);
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			source = null;
		}
	}

	public boolean deleteDirectory(String path) {
		try {
			return delete(path);
		} catch (Exception e) {
			e = null;
			return false;
		} finally {
			path = null;
		}
	}

	/**
	 * Tries isFile, then isDirectory, and gives "file", "directory", or an empty string for a
	 * missing path.
	 */
	public String type(String source) {
		try {

			if (isFile(source)) {
				return "file";
			} else if (isDirectory(source)) {
				return "directory";
			}

			return "";
		} catch (Exception e) {
			Log.fatal(e);
			return "";
		} finally {
			source = null;
		}
	}

	public boolean rename() {
		// renameTo
		return false;
	}

	/**
	 * Keeps every segment except the last, joined with forward slashes. Example: C:\data\x.txt
	 * becomes C:/data/x.txt, splits into three parts and is rebuilt as C:/data/, and cutting the
	 * trailing slash gives C:/data.
	 */
	public String dirname(String path) {
		String format = "";

		try {
			// change formatting path
			format = path.replace("\\", "/");
			// String.split drops trailing empty strings, so a trailing slash is ignored: a/b/
			// splits into a and b and gives a.
			String[] parts = format.split("/");

			// reset format directory
			format = "";

			// traversing the parts of the path
			for (int i = 0; i < parts.length - 1; i++) {
				format = format + parts[i] + "/";
				parts[i] = null;
			}

			// a path right under the root keeps the root, a bare name has no folder
			return format.length() > 1 ? format.substring(0, format.length() - 1) : format;
		} catch (Exception e) {
			e.printStackTrace();
			e = null;
			return "";
		} finally {
			path = null;
			format = null;
		}
	}

	/**
	 * Returns the last slash-separated segment after converting backslashes and trimming.
	 * a/b/c.txt gives c.txt, and because split ignores a trailing slash, a/b/ gives b.
	 */
	public String basename(String path) {

		try {
			// jika datanya ada
			if (path != null) {
				// rubah format pathnya
				path = path.replace("\\", "/");
				// hilangkan spasi
				path = path.trim();
				// pecah string
				path = path.split("/")[path.split("/").length - 1];

				return path;
			}
		} catch (Exception e) {
			e = null;
			return path;
		} finally {
			path = null;
		}

		// Reached only when path is null, so the result is null.
		return path;
	}

	/**
	 * Bundles dirname, basename and type under those three keys. dirname and basename work on the
	 * text alone, while type checks the disk.
	 */
	public Map<String, String> info(String path) {
		Map<String, String> info = new HashMap<String, String>();

		try {
			info.put("dirname", this.dirname(path));
			info.put("basename", this.basename(path));
			info.put("type", this.type(path));
			return info;
		} catch (Exception e) {
			Log.fatal(e);
			return info;
		} finally {
			path = null;
			info = null;
		}

	}

	/**
	 * Returns the last entry listFiles reports for an existing directory. Null, missing,
	 * non-directory or empty input gives an empty string, and since listFiles promises no order,
	 * "last" need not be alphabetical.
	 */
	public String eof(String path) {
		java.io.File folder = null;
		java.io.File[] listFile = null;

		try {
			if (path == null) {
				return "";
			}

			if (!exists(path)) {
				return "";
			}

			folder = new java.io.File(path);
			listFile = folder.listFiles();

			if (listFile.length > 0) {
				return listFile[listFile.length - 1].toString();
			}

			return "";
		} catch (Exception e) {
			Log.fatal(e);
			return "";
		} finally {
			path = null;
			folder = null;
			listFile = null;
		}
	}

	/**
	 * Works like eof but returns the first entry. A null path fails at isEmpty, is logged and
	 * gives an empty string.
	 */
	public String bof(String path) {
		java.io.File folder = null;
		java.io.File[] listFile = null;

		try {
			if (path.isEmpty()) {
				return "";
			}

			if (!exists(path)) {
				return "";
			}

			folder = new java.io.File(path);
			listFile = folder.listFiles();

			if (listFile.length > 0) {
				return listFile[0].toString();
			}

			return "";
		} catch (Exception e) {
			Log.fatal(e);
			return "";
		} finally {
			path = null;
			folder = null;
			listFile = null;
		}
	}

	public Map<String, String> status(String source) {
		Map<String, String> status = new HashMap<String, String>();

		status.put("filename", "");
		status.put("type", "");
		status.put("size", "");
		status.put("mime", "");
		status.put("permission", "");
		status.put("access_time", "");
		status.put("modification_time", "");

		return status;
	}

	public Map<String, String> FileStatistic(String source) {
		return this.status(source);
	}

	public boolean touch(String source) {
		return true;
	}
}
