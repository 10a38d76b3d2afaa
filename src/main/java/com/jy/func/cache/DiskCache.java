/*
 * Stores strings, JSON, byte arrays, serialized objects and images as one file per key in a cache
 * directory, with file lookup, registration and expiry delegated to Store. Instances are kept in a
 * static registry keyed by directory and process id. Writers create the file through
 * store.newFile, write it, and then call store.add. Readers locate the file with store.findFile,
 * check it with Store.isExpired, and delete expired entries. Byte payloads come back from
 * getString as lowercase hex, which fromHex turns back into bytes for objects and images.
 */
package com.jy.func.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final public class DiskCache
{
    private Store store;
    /**
     * Registry key is the absolute directory path followed by "_" and the current pid.
     */
    private static Map<String, DiskCache> INSTANCES = new HashMap<String, DiskCache>();

    private static int HOUR_SECONDS = 3600;
    private static int DAY_SECONDS = 24 * HOUR_SECONDS;
    private static final int MAX_COUNT = Integer.MAX_VALUE;
    /**
     * Default maxSize passed to Store when a caller gives none; its unit is defined by Store.
     */
    private static final int DEFAULT_MAX_SIZE = 50000000;

    private static String pidSuffix()
    {
        // The pid suffix keeps registry keys distinct for each process that opens the same
        // directory.
        return "_" + android.os.Process.myPid();
    }

    private static DiskCache openDefault(Context context)
    {
        return openFile(new File(context.getCacheDir(), "JYCache"));
    }

    private static DiskCache openNamed(Context context, String cacheName)
    {
        return openFile(new File(context.getCacheDir(), cacheName));
    }

    private static DiskCache openSized(Context context,long maxSize, int maxCount)
    {
        return openFile(new File(context.getCacheDir(), "JYCache"), maxSize, maxCount);
    }

    private static DiskCache openFile(File cacheDir)
    {
        return openFile(cacheDir, DEFAULT_MAX_SIZE, MAX_COUNT);
    }
    
    /**
     * Returns the registered instance if one exists. Only the first call for a directory creates
     * it, so later calls with other maxSize or maxCount values get the existing instance and their
     * limits are ignored.
     */
    private static DiskCache openFile(File cacheDir, long maxSize, int maxCount)
    {
        DiskCache manager = INSTANCES.get(cacheDir.getAbsoluteFile() + pidSuffix());
        if (manager == null)
        {
            manager = new DiskCache(cacheDir, maxSize, maxCount);
            INSTANCES.put(cacheDir.getAbsolutePath() + pidSuffix(), manager);
        }
        return manager;
    }


    private DiskCache(File cacheDir, long maxSize, int maxCount)
    {
        // Creates the directory only when it is missing; if mkdirs fails, the constructor throws
        // instead of building a Store on a missing directory.
        if (!cacheDir.exists() && !cacheDir.mkdirs())
        {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        store = new Store(cacheDir, maxSize, maxCount);
    }

    /**
     * Leaves store unset, while every instance method goes through store.
     */
    public DiskCache()
    {
    }

    private void put(String key, String value)
    {
        // The file comes from store.newFile, and FileWriter truncates any earlier content for the
        // key.
        File file = store.newFile(key);
        BufferedWriter outStream = null;
        try
        {
            outStream = new BufferedWriter(new FileWriter(file), 1024);
            outStream.write(value);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (outStream != null)
            {
                try
                {
                    outStream.flush();
                    outStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is passed to store.add even when the write threw.
            store.add(file);
        }
    }

    private void putEncoded(String key, String value, int saveTime)
    {
        // The value is wrapped by Store.withExpiry with saveTime before it is written; getAsString
        // later checks and strips that wrapping.
        put(key, Store.withExpiry(saveTime, value));
    }

    /**
     * Returns null when the file is missing, expired or unreadable. An expired entry is also
     * deleted. The text reads back as it was written, line breaks included.
     */
    private String getAsString(String key)
    {
        String ret = null;
        // Reads use findFile, while writes use newFile.
        File file = store.findFile(key);
        if (!file.exists())
        {
            return ret;
        }
        BufferedReader in = null;
        try
        {
            String readString = "";
            in = new BufferedReader(new FileReader(file));
            char[] buffer = new char[1024];
            int count;
            while ((count = in.read(buffer)) != -1)
            {
                // Appends each chunk of up to 1024 chars until read returns -1, so the whole file
                // ends up in one string.
                readString += new String(buffer, 0, count);
            }

            if (!Store.isExpired(readString))
            {
                String originalData = Store.stripExpiry(readString);
                ret = originalData;
            }
            else
            {
                // 过期删除
                try
                {
                    // Closes the reader before remove deletes the file. The second close in
                    // finally has no effect on an already closed BufferedReader.
                    in.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                remove(key);
                return ret;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    private void putJson(String key, JSONObject value)
    {
        put(key, value.toString());
    }

    private void putJson(String key, JSONObject value, int saveTime)
    {
        putEncoded(key, value.toString(), saveTime);
    }

    /**
     * Returns null when the entry is absent or expired, or when parsing throws, because every
     * exception is caught.
     */
    private JSONObject getJsonObject(String key)
    {
        String JSONString = getAsString(key);
        JSONObject obj = null;
        try
        {
            obj = new JSONObject(JSONString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return obj;
    }

    private void putJsonArray(String key, JSONArray value)
    {
        put(key, value.toString());
    }

    private void putJsonArray(String key, JSONArray value, int saveTime)
    {
        putEncoded(key, value.toString(), saveTime);
    }

    private JSONArray getJsonArray(String key)
    {

        String JSONString = getAsString(key);
        JSONArray obj = null;
        try
        {
            obj = new JSONArray(JSONString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return obj;
    }

    private void put(String key, byte[] value)
    {
        // Writes the raw bytes over any earlier file for the key, then registers the file with
        // store.add in finally, as the string put does.
        File file = store.newFile(key);
        FileOutputStream outStream = null;
        try
        {
            outStream = new FileOutputStream(file);
            outStream.write(value);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (outStream != null)
            {
                try
                {
                    outStream.flush();
                    outStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            store.add(file);
        }
    }

    private void putEncoded(String key, byte[] value, int saveTime)
    {
        put(key, Store.withExpiry(saveTime, value));
    }


    /**
     * Returns the stored bytes, with the expiry wrapping removed, as lowercase hex. Returns null
     * for an empty key, a missing or expired file, an empty payload, or any exception. An expired
     * file is deleted.
     */
    private String getString(String key)
    {
        String A_String = null;
        if (TextUtils.isEmpty(key))
        {
            return A_String;
        }
        RandomAccessFile rf = null;
        try
        {
            File file = store.findFile(key);
            if (!file.exists())
            {
                return A_String;
            }
            rf = new RandomAccessFile(file, "r");
            // The whole file is read into one array sized by casting its length to int.
            byte[] byteArray = new byte[(int) rf.length()];
            rf.read(byteArray);
            if (!Store.isExpired(byteArray))
            {
                byte[] originalData = Store.stripExpiry(byteArray);
                // toHex gives null for an empty payload, which callers treat like a missing entry.
                A_String = toHex(originalData);
            }
            else
            {
                // 过期删除
                try
                {
                    rf.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                remove(key);
                return A_String;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (rf != null)
            {
                try
                {
                    rf.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return A_String;
    }
	
    /**
     * Each byte becomes two lowercase hex digits, with a leading 0 added for values below 16: 0x0A
     * gives "0a" and -1 (0xFF) gives "ff". A null or empty array gives null.
     */
    private static String toHex(byte[] buffer) {
    	String s="";
    		      if(buffer==null || buffer.length<=0)
    		           return null;
    		        for(int i=0;i<buffer.length;i++){
    		           String  hex=java.lang.Integer.toHexString(buffer[i]&0xFF);
    		           if(hex.length()<2){
    		               s+=0;
    		            }
    		           s+=hex;
    		        }
    		return s;
    		    }

    		
    		 /**
    		  * Reverses toHex, so "0aff" gives {0x0A, (byte)0xFF}. Null or "" gives null, and with
    		  * an odd length the last character is dropped because only len/2 pairs are read.
    		  */
    		 private static byte[] fromHex(String hex) {
    			 byte[] buffer=null;
    			if(hex==null||hex.equals(""))
    			return null;

    			      // Upper-casing lets the lowercase output of toHex match the uppercase digits
    			      // that hexNibble looks up.
    			      hex=hex.toUpperCase();
    			   int len=hex.length();

    			  buffer=new byte[len/2];
    			      byte high=0;
    			      byte low=0;

    				    	 for(int i=0;i<len/2;i++){
    			        // The first character of each pair supplies the high four bits and the
    			        // second the low four.
    			        high=(byte)((hexNibble(hex.charAt(2*i)))<<4);
    			        low=hexNibble(hex.charAt(2*i+1));
    			        buffer[i]=(byte)( high|low);
    			     }
    			      
    			 
    			 
    			 
    			  return buffer;
    			 }
    			 
    		  

    		 		    		 	private static byte hexNibble(char ch) {
    		 	/***********************************************************************
    		 	    	 *功能把hex单个数据转换成byte型数据
    		 	    	 *
    		 	    	 *参数 ch
    		 	    	 *      需要转换的单个char型数据
    		 	    	 *
    		 	    	 *返回 byte
    		 	    	 *      转换后的byte型数据
    		 	***********************************************************************/	
    		 	    			String dic="0123456789ABCDEF";
    		 	   			    // Looks up the character's position in the digit string: '0' gives
    		 	   			    // 0 and 'F' gives 15.
    		 	   			    return (byte)dic.indexOf(ch);
    		 	    		}

    /**
     * 此处使用序列化来保存对象 被保存的类要实现Serializable接口
     * @param key
     * @param A_Object
     */
    private void putSerializable(String key, Serializable A_Object)
    {
    	ObjectOutputStream A_OutStream = null;
        try
        {
            ByteArrayOutputStream A_OutBuff = new ByteArrayOutputStream();
            A_OutStream = new ObjectOutputStream(A_OutBuff);
            A_OutStream.writeObject(A_Object);
            put(key, A_OutBuff.toByteArray());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                A_OutStream.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * 在日后升级、迭代中难免会需要替换保存的对象，此方法可传入有效时间
     * @param key
     * @param A_Object
     * @param A_effectiveTime
     */
    private void putSerializable(String key, Serializable A_Object, int A_effectiveTime)
    {
    	ObjectOutputStream A_OutStream = null;
        try
        {
            ByteArrayOutputStream A_OutBuff = new ByteArrayOutputStream();
            A_OutStream = new ObjectOutputStream(A_OutBuff);
            A_OutStream.writeObject(A_Object);
            putEncoded(key, A_OutBuff.toByteArray(), A_effectiveTime);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                A_OutStream.close();
            }
            catch (IOException e)
            {

            }
        }
    }

    /**
     * 此处使用序列化来获取对象 被保存的类要实现Serializable接口
     * @param key 对象标示
     * @return Serializable
     */
    private Object getSerializable(String key)
    {
        Object A_Object = null;

        if (TextUtils.isEmpty(key))
        {
            return null;
        }

        String As_Value = getString(key);
        if (TextUtils.isEmpty(As_Value))
        {
            return A_Object;
        }
        byte[] byteArray = fromHex(As_Value);
        if (byteArray == null)
        {
            return A_Object;
        }
        ObjectInputStream A_ObjStream = null;
        ByteArrayInputStream A_ArrayInput = null;
        try
        {
            A_ArrayInput = new ByteArrayInputStream(byteArray);
            A_ObjStream = new ObjectInputStream(A_ArrayInput);
            A_Object = A_ObjStream.readObject();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (A_ArrayInput != null)
            {
                try
                {
                    A_ArrayInput.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            if (A_ObjStream != null)
            {
                try
                {
                    A_ObjStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

        }
        return A_Object;
    }

    /**
     * Stores the bytes from Store.bitmapToBytes with no expiry; the saveTime version wraps them
     * with Store.withExpiry.
     */
    private void putBitmap(String key, Bitmap value)
    {
        put(key, Store.bitmapToBytes(value));
    }

    private void putBitmap(String key, Bitmap value, int saveTime)
    {
        put(key, Store.withExpiry(saveTime, Store.bitmapToBytes(value)));
    }

    /**
     * getString runs twice: the first call only tests for presence, and the second supplies the
     * hex that fromHex and Store.bytesToBitmap decode.
     */
    private Bitmap getBitmap(String key)
    {
        if (getString(key) == null)
        {
            return null;
        }

        return Store.bytesToBitmap(fromHex(getString(key)));
    }

    private void putDrawable(String key, Drawable value)
    {
        // Converts the drawable to a bitmap and then to bytes through Store, so getDrawable can
        // decode it along the same path as getBitmap.
        put(key, Store.bitmapToBytes(Store.drawableToBitmap(value)));
    }

    private void putDrawable(String key, Drawable value, int saveTime)
    {
        put(key, Store.withExpiry(saveTime, Store.bitmapToBytes(Store.drawableToBitmap(value))));
    }

    private Drawable getDrawable(String key)
    {
        if (getString(key) == null)
        {
            return null;
        }

        return Store.bitmapToDrawable(Store.bytesToBitmap(fromHex(getString(key))));
    }

    /**
     * Returns the file from store.newFile for the key only if it exists on disk; otherwise returns
     * null.
     */
    private File getFile(String key)
    {
        File f = store.newFile(key);
        if (f.exists())
            return f;
        return null;
    }

    /**
     * Deletion is left to Store; getAsString and getString also call this to drop expired entries.
     */
    private boolean remove(String key)
    {
        return store.remove(key);
    }


    private void clear()
    {
        store.clear();
    }
}
