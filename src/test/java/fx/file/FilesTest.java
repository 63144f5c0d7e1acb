/*
 * Checks Directory, File, MimeType, FileInformation, Permission, Drive and Read against a small
 * tree: a.txt ("alpha", 5 bytes), b.txt and sub/c.txt. The tree is rebuilt in a fresh temporary
 * folder before each test. path() turns a name into a path under that folder, text() writes a
 * file, and content() reads one back through java.nio without using the classes under test.
 */
package fx.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of fx.file, in a temporary folder. */
public class FilesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String root;

	private String path(String name) {
		return new java.io.File(folder.getRoot(), name).getPath();
	}

	private void text(String name, String content) throws Exception {
		Files.write(new java.io.File(path(name)).toPath(), content.getBytes());
	}

	private static String content(String path) throws Exception {
		return new String(Files.readAllBytes(new java.io.File(path).toPath()));
	}

	@Before
	public void tree() throws Exception {
		// TemporaryFolder gives every test a new, empty root, so deletions and permission changes
		// in one test never reach another.
		root = folder.getRoot().getPath();
		text("a.txt", "alpha");
		text("b.txt", "beta");
		folder.newFolder("sub");
		text("sub/c.txt", "gamma");
	}

	private static Set<PosixFilePermission> permissions(String path) throws Exception {
		return Files.getPosixFilePermissions(new java.io.File(path).toPath());
	}

	// --- jobs ---

	@Test
	public void directoryTypeTestsAndMkdir() {
		Directory dir = new Directory();
		assertTrue(dir.isFile(path("a.txt")));
		assertFalse(dir.isFile(path("sub")));
		assertTrue(dir.isDirectory(path("sub")));
		assertTrue(dir.exists(path("sub")));
		// Directory.exists is expected to hold only for folders, so it is false for the file a.txt
		// and for "".
		assertFalse(dir.exists(path("a.txt")));
		assertFalse(dir.exists(""));
		assertEquals("file", dir.type(path("a.txt")));
		assertEquals("directory", dir.type(path("sub")));
		assertEquals("", dir.type(path("missing")));
		assertTrue(Directory.mkdir(path("x/y/z")));
		assertTrue(dir.isDirectory(path("x/y/z")));
	}

	@Test
	public void directoryListing() {
		Directory dir = new Directory();
		List flat = dir.readdir(root);
		Collections.sort(flat);
		// The flat listing holds the folder itself plus its files but not sub. It is sorted first
		// so the check does not depend on listing order.
		assertEquals(Arrays.asList(root, path("a.txt"), path("b.txt")), flat);

		Directory deep = new Directory();
		List all = deep.readdir(root, true);
		assertTrue(all.containsAll(Arrays.asList(root, path("a.txt"), path("sub"), path("sub/c.txt"))));
		// The recursive counts are three files (a, b, c) and one folder (sub); the root itself is
		// not counted.
		assertEquals(3, deep.getTotalScanFile());
		assertEquals(1, deep.getTotalScanFolder());

		List<String> files = dir.FileList(root);
		Collections.sort(files);
		assertEquals(Arrays.asList(path("a.txt"), path("b.txt")), files);
		assertEquals(Arrays.asList(path("sub")), dir.DirectoryList(root));
		assertEquals(Arrays.asList(path("sub")), dir.DirList(root));
		assertTrue(dir.FileList(path("missing")).isEmpty());
		// Only membership is checked for bof and eof, so the check holds whatever order the
		// entries come in.
		assertTrue(Arrays.asList(path("a.txt"), path("b.txt"), path("sub")).contains(dir.bof(root)));
		assertTrue(Arrays.asList(path("a.txt"), path("b.txt"), path("sub")).contains(dir.eof(root)));
		assertEquals("", dir.eof(null));
	}

	@Test
	public void directoryDelete() {
		Directory dir = new Directory();
		assertTrue(dir.deleteFile(path("a.txt")));
		assertFalse(new java.io.File(path("a.txt")).exists());
		// sub still holds c.txt, so deleteDirectory returns false. emptyDirectory with both flags
		// then clears files and folders but keeps root itself.
		assertFalse(dir.deleteDirectory(path("sub")));
		assertTrue(dir.emptyDirectory(root, true, true));
		assertTrue(new java.io.File(root).isDirectory());
		assertEquals(0, new java.io.File(root).list().length);
		assertFalse(dir.delete(path("missing")));
	}

	@Test
	public void directoryNames() {
		Directory dir = new Directory();
		assertEquals("/p/q", dir.dirname("/p/q/r.txt"));
		// A file at the top level has "/" as its folder, and basename also splits on backslashes.
		assertEquals("/", dir.dirname("/r.txt"));
		assertEquals("r.txt", dir.basename("C:\\p\\r.txt"));
		Map<String, String> info = dir.info(path("a.txt"));
		assertEquals(root, info.get("dirname"));
		assertEquals("a.txt", info.get("basename"));
		assertEquals("file", info.get("type"));
	}

	@Test
	public void fileNameParts() {
		assertEquals("c.txt", File.basename("/p/c.txt"));
		// The suffix is cut only when the name ends with it; getExtention takes the text after the
		// last dot, so a.tar.gz gives "gz".
		assertEquals("c", File.basename("/p/c.txt", ".txt"));
		assertNull(File.basename((String) null));
		assertEquals("gz", File.getExtention("/p/a.tar.gz"));
		assertTrue(File.isLocalFile("/p/a.txt"));
		assertFalse(File.isLocalFile("http://127.0.0.1/a.txt"));
		assertTrue(File.isOnlineFile("https://127.0.0.1/a.txt"));
		assertFalse(File.isOnlineFile("/p/a.txt"));
	}

	@Test
	public void fileReadText() throws Exception {
		text("lines.txt", "one\ntwo\nthree\n");
		File file = new File(path("lines.txt"));
		// The trailing newline is dropped: "one\ntwo\nthree\n" reads back as three lines with no
		// final newline.
		assertEquals("one\ntwo\nthree", file.getContents());
		assertEquals(3, file.getLineNumber());
		assertEquals("alpha", new File().read(path("a.txt")));
		// A missing file reads as "", not as null or an exception.
		assertEquals("", new File().getContents(path("missing.txt")));
	}

	@Test
	public void fileWriteText() throws Exception {
		File file = new File(path("out.txt"));
		assertTrue(file.write("first\nsecond"));
		assertEquals("first\nsecond", content(path("out.txt")));
		assertTrue(file.putContents(path("out.txt"), "replaced"));
		assertEquals("replaced", content(path("out.txt")));
		// Without a mode putContents replaces the content; File.APPEND adds after it, giving
		// "replaced more".
		assertTrue(file.putContents(path("out.txt"), " more", File.APPEND));
		assertEquals("replaced more", content(path("out.txt")));
	}

	@Test
	public void fileExistsCopySizeMkdir() throws Exception {
		File file = new File(path("a.txt"));
		assertTrue(File.exists(path("a.txt")));
		assertFalse(File.exists(path("missing")));
		assertTrue(file.isFile());
		assertFalse(file.isDirectory());
		assertTrue(File.isDirectory(path("sub")));
		assertTrue(file.copy(path("a.txt"), path("copy.txt")));
		assertEquals("alpha", content(path("copy.txt")));
		assertFalse(file.copy(path("missing"), path("copy2.txt")));
		assertEquals(5, file.size(path("a.txt")));
		assertTrue(new File(path("made")).mkdir());
		assertTrue(File.isDirectory(path("made")));
		assertTrue(new File(path("deep/er")).mkdirs());
		assertTrue(File.isDirectory(path("deep/er")));
	}

	@Test
	public void mimeTypes() {
		assertEquals("text/plain", File.getMimeType(path("a.txt")));
		assertEquals("text/html", new MimeType(path("page.html")).getMimeType());
		assertEquals("image/png", new MimeType().getMimeType("logo.png"));
	}

	@Test
	public void fileInformation() {
		FileInformation info = new File(path("a.txt")).getInformation();
		assertEquals(5.0, info.getSize(), 0);
		assertEquals("txt", info.getExtention());
		assertEquals("text/plain", info.getMimeType());
		assertEquals("file", info.getType());
		assertTrue(info.isFile() && !info.isDirectory() && !info.isHidden());
		assertEquals(System.getProperty("user.name"), info.getOwner());
		assertTrue(info.getUpdateDate() != null && info.getAccessDate() != null);
		assertEquals("directory", new FileInformation(path("sub")).getType());
	}

	/**
	 * These checks need a POSIX file system; elsewhere Files.getPosixFilePermissions throws
	 * UnsupportedOperationException.
	 */
	@Test
	public void permissions() throws Exception {
		Permission permission = new Permission();
		String file = path("a.txt");
		assertTrue(permission.isReadable(file));
		assertTrue(permission.removeWritable(file));
		assertFalse(permissions(file).contains(PosixFilePermission.OWNER_WRITE));
		assertTrue(permission.setWritable(file));
		assertTrue(permissions(file).contains(PosixFilePermission.OWNER_WRITE));
		assertTrue(permission.setExecutable(file));
		assertTrue(permission.isExecutable(file));
		assertTrue(permission.removeExecutable(file));
		assertFalse(permissions(file).contains(PosixFilePermission.OWNER_EXECUTE));
		assertTrue(permission.setReadOnly(file));
		assertFalse(permissions(file).contains(PosixFilePermission.OWNER_WRITE));
		assertTrue(permission.removeReadOnly(file));
		assertTrue(permissions(file).contains(PosixFilePermission.OWNER_WRITE));
		// removeReadWrite also takes away owner read, and setReadWriteExecute must then give back
		// read, write and execute together.
		assertTrue(permission.removeReadWrite(file));
		assertFalse(permissions(file).contains(PosixFilePermission.OWNER_READ));
		assertTrue(permission.setReadWriteExecute(file));
		assertTrue(permissions(file).containsAll(Arrays.asList(PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_EXECUTE)));
		assertFalse(permission.isReadable(""));
	}

	@Test
	public void driveSpace() {
		Drive drive = new Drive(root);
		java.io.File disk = new java.io.File(root);
		assertEquals(disk.getTotalSpace(), drive.getTotalSpace());
		assertTrue(drive.getFreeSpace() > 0);
		// Used space is compared with a 64 MiB (67,108,864 bytes) tolerance because free space can
		// change between the calls.
		assertEquals(drive.getTotalSpace() - drive.getFreeSpace(), drive.getUsedSpace(), 64L * 1024 * 1024);
	}

	@Test
	public void readFileRead() throws Exception {
		text("r.txt", "x\ny");
		// No newline is added after the last line.
		assertEquals("x\ny", new Read().FileRead(path("r.txt")));
		assertEquals("", new Read().FileRead(path("missing")));
	}

	// --- faults ---

	@Test
	public void directoryObjectReadsAgainAndEmptiesSelectively() {
		Directory dir = new Directory();
		// One object reads twice: root gives 3 entries (root, a, b), then sub gives 2 (sub,
		// c.txt). Entries from the first read must not carry into the second.
		assertEquals(3, dir.readdir(root).size());
		assertEquals(2, dir.readdir(path("sub")).size());
		// The two flags select files and folders. (true, false) removes only root's files and
		// leaves sub with c.txt; (false, true) then removes sub with its content.
		assertTrue(dir.emptyDirectory(root, true, false));
		assertEquals(Arrays.asList("sub"), Arrays.asList(new java.io.File(root).list()));
		assertTrue(new java.io.File(path("sub/c.txt")).exists());
		assertTrue(dir.emptyDirectory(root, false, true));
		assertEquals(0, new java.io.File(root).list().length);
	}

	@Test
	public void directoryMkdirUnderAFileFails() {
		// A path under a regular file cannot become a folder, so mkdir returns false.
		assertFalse(Directory.mkdir(path("a.txt/child")));
	}

	@Test
	public void fileMkdirReportsAFolderNotMade() {
		// mkdir makes one level only, so a missing parent makes it fail; mkdirs under a file fails
		// too.
		assertFalse(new File(path("missing/child")).mkdir());
		assertFalse(new File(path("a.txt/child")).mkdirs());
	}

	@Test
	public void fileObjectFromJavaFileKeepsItsPath() throws Exception {
		// Built from a java.io.File, the object keeps that path for reading, type tests,
		// information and mkdir.
		File file = new File(new java.io.File(path("a.txt")));
		assertEquals("alpha", file.read());
		assertTrue(file.isFile());
		assertEquals(path("a.txt"), file.getInformation().getPath());
		assertTrue(new File(new java.io.File(path("newdir"))).mkdir());
	}

	@Test
	public void fileReadsAgainAndAppendsAfterTheOldContent() throws Exception {
		File file = new File(path("a.txt"));
		assertEquals("alpha", file.getContents());
		// Reading twice must give the same text, not the old text doubled, and one line with no
		// newline counts as 1.
		assertEquals("alpha", file.getContents());
		assertEquals(1, file.getLineNumber());

		assertTrue(file.putContents(path("log.txt"), "first\n"));
		assertTrue(file.putContents(path("log.txt"), "second\n", File.APPEND));
		assertEquals("first\nsecond\n", content(path("log.txt")));
		// A missing parent folder makes putContents return false.
		assertFalse(file.putContents(path("nofolder/x.txt"), "data"));
	}

	@Test
	public void fileNamePartsOnlyFromTheName() {
		// A suffix that does not end the name is left in place, and a dot in a folder name is not
		// an extension.
		assertEquals("c.txt", File.basename("/p/c.txt", ".md"));
		assertEquals("", File.getExtention("/p/x.d/noext"));
	}

	@Test
	public void fileInformationPath() {
		assertEquals(path("a.txt"), new FileInformation(path("a.txt")).getPath());
	}
}
