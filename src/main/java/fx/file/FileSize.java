/*
 * Represents a file size given in bytes as a SizeUnit, passing the count straight to the parent
 * constructor.
 */
package fx.file;

import fx.math.SizeUnit;

public class FileSize extends SizeUnit{

	public FileSize(double bytes) {
		super(bytes);
	}

}
