/*
 * Holds up to four typed lists plus a page count. getList returns the first non-null list in the
 * fixed order pingCes, daRens, fuliHuoDongs, shiPins, or null when all four are null.
 */
package com.zenromex.mobile.newhome.discover;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class PostPhotoModel extends BaseModel{
	
	public ArrayList<PingCe> pingCes;
	
	public ArrayList<DaRen> daRens;
	
	public ArrayList<FuliHuoDong> fuliHuoDongs;
	public ArrayList<ShiPin> shiPins;
	
	public int totalpage;
	
	public class PingCe{
	}
	
	public class DaRen{
	}
	
	public class FuliHuoDong{
	}
	
	public class ShiPin{
	}
	
	public List getList(){
		if(pingCes!=null){
			return pingCes;
		}else if(daRens!=null){
			return daRens;
		}else if(fuliHuoDongs!=null){
			return fuliHuoDongs;
			
		}else if(shiPins!=null){
			return shiPins;
		}
		return null;
		
	}
}
