package com.brimemex.foundation;

import java.io.File;
import java.net.URL;

/**
 * Stand-in for the host application's bundles. The main bundle is the application's directory,
 * the working directory, with its resources in Contents/Resources; the framework's bundle has
 * its resources on the class path.
 */
public class NSBundle {

	/** The resources directory; null for the framework's bundle. */
	private final File resources;

	private NSBundle(File resources) {
		this.resources = resources;
	}

	public static NSBundle mainBundle() {
		return new NSBundle(new File("Contents/Resources").getAbsoluteFile());
	}

	public static NSBundle bundleForName(String name) {
		return new NSBundle(null);
	}

	/** The absolute path of name.ext among the bundle's resources, or null. */
	public String pathForResource(String name, String ext) {
		if (resources != null) {
			File file = new File(resources, name + "." + ext);
			return file.isFile() ? file.getPath() : null;
		}
		URL url = NSBundle.class.getResource("/" + name + "." + ext);
		return url != null ? url.getPath() : null;
	}
}
