package com.jy.func.cache;

/**
 * 文本转换工具类
 */
public final class TextUtil
{
	private static final char[] ENCODE_LOOKUP = "0123456789ABCDEF".toCharArray();

	
	public static String toUnicodeEscape(String s)
	{
		String A_Result = null;
	    try
	    {
	        StringBuilder A_Builder = new StringBuilder();
	        for (int i=0; i<s.length(); i++)
	        {
	            char c = s.charAt(i);
	            // four hex digits, zero-padded, e.g. 0041 for 'A'
	            String As_Hex = Integer.toHexString(0x10000 | c).substring(1);
	            A_Builder.append("\\u"+As_Hex);
	        }

	        A_Result = A_Builder.toString();
	    }
        catch (Exception e) { }
        //返回构造好的字符串
        return A_Result;
	}


	public static String toColonHex(String s)
	{
		String A_Result = null;
	    try
	    {
	         StringBuilder A_Builder = new StringBuilder("");

	         byte[] Alh_Array = s.getBytes();
	         for(int i = 0; i < Alh_Array.length; i ++)
	         {
	        	A_Builder.append(ENCODE_LOOKUP[(Alh_Array[i] & 0x000000F0) >> 4]);
	        	A_Builder.append(ENCODE_LOOKUP[Alh_Array[i] & 0x0000000F]);
	        	A_Builder.append(":");
	        }

	        // trim strips only whitespace, so the trailing colon stays: "AB" gives "41:42:".
	        A_Result = A_Builder.toString().trim();
	    }
        catch (Exception e) { }
        return A_Result;
	}


}
