/*
 * Supplies game resource files from a local cache directory named _gameRes, fetching a missing
 * file over HTTP from a base URL the first time it is asked for. open goes through downLoadFile,
 * which downloads only when the file is absent and a network is active. Either way downLoadFile
 * returns the cache path, so open fails with FileNotFoundException when nothing was fetched.
 */
package com.valritia.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class IntNetResource implements ResourceManage{
	public final URL serverurl;
	public final File outPath;

	public IntNetResource(URL serverurl, File outpath)
	  {
	    this.serverurl = serverurl;
	    this.outPath = new File(outpath, "_gameRes");
	    this.outPath.mkdirs();
	  }

	  public File getCacheDir()
	  {
	    return this.outPath;
	  }

	  public File downLoadFile(String fileName) throws IOException
	  {
	    File path = this.outPath;

	    File f = new File(path, fileName);

	    if (!f.exists())
	    {
	      if (isNetworkAvailable(Tools.context))
	      {
	        getServerFile(f, fileName);
	      }
	    }
	    return f;
	  }

	  public InputStream open(String fileName)
	    throws IOException
	  {
	    File f = downLoadFile(fileName);
	    return new FileInputStream(f);
	  }

	  private void getServerFile(File f, String fileName)
	    throws IOException
	  {
	    URL url = new URL(this.serverurl, fileName);

	    HttpURLConnection m_connHttpConn = (HttpURLConnection)url.openConnection();
	    m_connHttpConn.connect();
	    // Any status other than 200 throws an IOException whose message includes the URL, before
	    // any file is touched.
	    if (m_connHttpConn.getResponseCode() != 200)
	    {
	      String m_filestr = "\u4e0b\u8f7d\u6587\u4ef6[" + url.toString() + "]";
	      throw new IOException(m_filestr + "\u5931\u8d25:\u8fde\u670d\u670d\u52a1\u5668\u51fa\u9519!");
	    }
	    InputStream in = m_connHttpConn.getInputStream();
	    // The whole body is buffered in memory before the file is created, so a failed read leaves
	    // no partial file; a failed write leaves only the .part file, which the next fetch replaces.
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    byte[] buff = new byte[8192];
	    int len;
	    while ((len = in.read(buff)) != -1)
	    {
	      bos.write(buff, 0, len);
	    }
	    in.close();
	    bos.flush();
	    bos.close();

	    // Writing to a .part sibling and then renaming it keeps a half-written file from passing
	    // the exists check in downLoadFile.
	    File part = new File(f.getPath() + ".part");
	    FileOutputStream fous = new FileOutputStream(part);
	    fous.write(bos.toByteArray());
	    fous.flush();
	    fous.close();
	    part.renameTo(f);
	  }
	/**
	 * Returns false instead of throwing when the connectivity lookup fails, for example with a
	 * null context.
	 */
	public static boolean isNetworkAvailable(Context ctx)
	  {
	    boolean bavailble = false;
	    try
	    {
	      ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	      NetworkInfo info = cm.getActiveNetworkInfo();
	      bavailble = (info != null) && (info.isConnected());
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }
	    return bavailble;
	  }
}
