/*
 * Reads one fixed 10-byte record: three big-endian shorts into m_id, x and y, then four raw bytes
 * into bs.
 */
package com.valritia.tool;

import java.io.DataInputStream;
import java.io.IOException;

class ScriptData
{
  short m_id;
  short x;
  short y;
  byte[] bs = new byte[4];

  public ScriptData(DataInputStream din) throws IOException
  {
    this.m_id = din.readShort();
    this.x = din.readShort();
    this.y = din.readShort();
    din.readFully(this.bs);
  }
}
