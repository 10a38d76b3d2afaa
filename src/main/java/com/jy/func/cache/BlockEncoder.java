/*
 * Turns a string into text made only of the letters 'a' to 'p'. The platform-charset bytes are
 * padded with spaces to a multiple of eight. Each 8-byte block is packed into a long, XORed, and
 * unpacked again, and every byte becomes two letters. Empty input gives "", and any exception
 * gives null.
 */
package com.jy.func.cache;

/**
 * 区块加密工具
 */
public final class BlockEncoder
{
	/**
	 * Packs b[0..7] big-endian, so b[0] ends up in the top byte of the result.
	 */
	private static long bytes2long(byte[] b) 
	{ 
		long temp = 0; 
		long res = 0; 
		for (int i = 0; i <= 7; i++) 
		{ 
			res <<= 8; 
			temp = b[i] & 0xff; 
			res |= temp; 
		} 
		return res; 
	} 

	private static void long2bytes(long num, byte[] b) 
	{ 
		for (int i = 7; i >= 0; i--) 
		{ 
			b[i] = (byte)num; 
			num >>>= 8; 
		} 
	} 

	public final String encode(String A_Key)
	{
	    String A_Result=null;
	    try
	    {
	    	int A_Count=0;
			String As_Source = A_Key;
			byte[] Alh_Base;
			byte[] Alh_src = As_Source.getBytes();
			int Ali_RealLen = Alh_src.length;
			// Number of spaces to pad: length 3 gives (8-3)%8 = 5, and length 8 gives 0, so full
			// blocks get no padding.
			int Ali_AppsendLen = (8 - Ali_RealLen % 8) % 8;
			Alh_Base = new byte[Ali_RealLen + Ali_AppsendLen];
			for (int i=0; i<Alh_Base.length; i++)
			{
				if (i <= Ali_RealLen - 1)
				{
					Alh_Base[i] = Alh_src[i];
				}
				else
				{
					Alh_Base[i] = ' ';
				}
			}
			A_Count = Alh_Base.length / 8;
			As_Source = "";
			for (int i=0; i<A_Count; i++)
			{
				byte[] Alh_8B = new byte[8];
				for (int n=0; n<=7; n++)
				{
					Alh_8B[n] = Alh_Base[i*8+n];
				}
				long Al_Tmp = 0;
				// 每8字节异或0x1a后，按半字节映射为'a'~'p'字符
				Al_Tmp = bytes2long(Alh_8B) ^ 0x0000001a;
				// XOR with 0x1a only alters the low byte, which is the eighth byte of the block; a
				// space pad 0x20 becomes 0x3a and is written as 'd','k'.
				long2bytes(Al_Tmp, Alh_8B);
				byte[] Alh_HexBase = new byte[Alh_8B.length*2];
				for (int n=0; n<8; n++)
				{
					Alh_HexBase[n*2] = (byte)(0x61 + (((char)Alh_8B[n] & 0x000000F0) >> 4));
					Alh_HexBase[n*2+1] = (byte)(0x61 + ((char)Alh_8B[n] & 0x0000000F));
				}
				As_Source += new String(Alh_HexBase);
			}
			A_Result = As_Source;
	    }
        catch (Exception e) { }
	    return A_Result;
	}
}
