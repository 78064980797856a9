/*
 * Parses a binary resource stream into arrays of modules and maps. Every reader uses the
 * big-endian DataInputStream format, and each list is an int count followed by that many records
 * in file order. The field order in each reset must therefore match the writer exactly. Map sizes
 * and item translations are multiplied by Tools.scalex as they are read, and creat(int) opens
 * resource 'e' with the id through Tools and returns null on IOException.
 */
package com.valritia.tool;

import android.graphics.Matrix;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OResources
{
  public Module[] modules;
  public Map[] maps;

  protected void reset(DataInputStream dis)
    throws IOException
  {
    // A negative count throws NegativeArraySizeException, and a count that runs past the data ends
    // in EOFException.
    int len = dis.readInt();
    this.modules = new Module[len];
    for (int i = 0; i < len; i++) {
      this.modules[i] = Module.creat(dis);
    }
    len = dis.readInt();
    this.maps = new Map[len];
    for (int i = 0; i < len; i++)
      this.maps[i] = Map.creat(dis);
  }

  public static OResources creat(DataInputStream dis)
    throws IOException
  {
    OResources res = new OResources();
    res.reset(dis);
    return res;
  }

  public static OResources creat(int id)
  {
    OResources oResources = null;
    try {
      InputStream is = Tools.getInputStream('e', id);
      DataInputStream dis = new DataInputStream(is);
      oResources = creat(dis);
      is.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    return oResources;
  }

  public static class Map
  {
    public String name;
    public float w;
    public int h;
    public Item[] items;

    protected void reset(DataInputStream dis)
      throws IOException
    {
      // The name is a length-prefixed run of UTF-8 bytes, read in full with readFully.
      int len = dis.readInt();
      byte[] b = new byte[len];
      dis.readFully(b);
      this.name = new String(b, "UTF-8");
      // w keeps the fractional scaled width, while h is truncated to an int: with scalex 1.5, 100
      // gives w 150.0 and 101 gives h 151.
      this.w = (dis.readInt() * Tools.scalex);
      this.h = ((int)(dis.readInt() * Tools.scalex));
      len = dis.readInt();
      this.items = new Item[len];
      for (int i = 0; i < len; i++)
        this.items[i] = Item.creat(dis);
    }

    public static Map creat(DataInputStream dis)
      throws IOException
    {
      Map map = new Map();
      map.reset(dis);
      return map;
    }

    public static class Item {
      public int id;
      public Matrix matrix;

      protected void reset(DataInputStream dis)
        throws IOException
      {
        this.id = dis.readInt();

        this.matrix = new Matrix();
        // Values are read in the order 0, 3, 1, 4, 2, 5 into Matrix slots scaleX, skewY, skewX,
        // scaleY, transX and transY, so the file stores the matrix column by column. The linear
        // part arrives as whole ints, and only the translation is scaled.
        float[] values = new float[9];
        values[0] = dis.readInt();
        values[3] = dis.readInt();
        values[1] = dis.readInt();
        values[4] = dis.readInt();
        values[2] = (dis.readInt() * Tools.scalex);
        values[5] = (dis.readInt() * Tools.scalex);
        values[6] = 0.0F;
        values[7] = 0.0F;
        values[8] = 1.0F;
        this.matrix.setValues(values);
      }

      public static Item creat(DataInputStream dis) throws IOException
      {
        Item item = new Item();
        item.reset(dis);
        return item;
      }
    }
  }

  public static class Module
  {
    public byte type;
    public short id;
    public int select;

    protected void reset(DataInputStream dis)
      throws IOException
    {
      // Fixed 7-byte record: one byte, one short and one int.
      this.type = dis.readByte();
      this.id = dis.readShort();
      this.select = dis.readInt();
    }

    public static Module creat(DataInputStream dis) throws IOException
    {
      Module module = new Module();
      module.reset(dis);
      return module;
    }
  }
}
