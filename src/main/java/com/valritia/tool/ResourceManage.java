/*
 * Hides where named resource files come from and returns a stream for reading one.
 */
package com.valritia.tool;

import java.io.IOException;
import java.io.InputStream;

public interface ResourceManage{
	public InputStream open(String fileName)throws IOException;
}
