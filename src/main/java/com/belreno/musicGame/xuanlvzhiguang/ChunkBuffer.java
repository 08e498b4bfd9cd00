/*
 * Holds a 1 MB byte array with a cursor and stores ints as five bytes: the tag byte 3 followed by
 * the value in big-endian order. load copies bytes in and sets the cursor, writeInt appends at it,
 * and readInt reads back from it, marking the buffer corrupt on a bad tag.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import android.content.Context;
import android.content.res.Resources;

import java.io.DataInputStream;
import java.util.Random;

//数据缓冲区，按带类型标记的大端格式读写整数
public class ChunkBuffer
{
	byte[] header;
	byte[] data;
	public byte[] outBuffer;
	DataInputStream input = null;
	Resources resources;
	Context context;
	public int position;	
	boolean reading;
	boolean corrupt;
	int value;
	int length;
	Random random = new Random();
	static int bufferSize = 1024*1024 ;
	
	public ChunkBuffer(Context Context)
	{
		context = Context;		
		resources = context.getResources();
		corrupt = false;
		reading = false ;
		header = new byte[256];
		outBuffer = new byte[1024];	
		data = new byte[bufferSize];
		return;
	}
			
	public int readInt()
	{
		if( reading )
		{
			// With reading set, no tag is checked: the cursor is stepped back one, so the four
			// bytes read are the ones at the old cursor, and the net advance is four.
			--position;
			value = (int) ( (data[ position + 1] & 0xFF) << 24 ) | (  (data[position + 2] & 0xFF ) << 16 ) | ( ( data[position + 3] & 0xFF) << 8 ) | (  ( data[position + 4 ] & 0xFF  )  << 0 );
		}
		
		else
		{
			if(data[position] == 3 )
			{
				value = ( ( data[position + 1] & 0xFF) << 24 ) | ( (data[ position + 2 ] & 0xFF ) << 16 ) | ( (data[position + 3] & 0xFF) << 8 ) | (  (data[position + 4] & 0xFF )  << 0 );
			}
			
			else
			{
				corrupt = true;
				return 0;
			}		
		}
		
		position += 5;
		return value;
	}

	public int writeInt( int Int )
	{
		// Example: 258 is stored as 3, 0, 0, 1, 2.
		data[position] = 3;
		data[position + 1] = (byte) ( Int >> 24 );
		data[position + 2] = (byte) ( Int >> 16 );
		data[position + 3]= (byte) ( Int >> 8 );
		data[position + 4] = (byte) Int;
		
		position += 5 ;
		return 4;
	}

	public void load(byte[] Data, int dataLength, int dataPosition)
	{
		if(dataPosition > 0)
		{
			System.arraycopy(Data, 0, data, 0, dataPosition); 
		}
		
		position = dataLength;
		length = dataPosition; 
		return;
	}
}
