/*
 * Orders Content items by letter: equal letters tie, "@" sorts before every other letter and "#"
 * after every other letter, and all remaining letters compare with String.compareTo.
 */
package com.example.asus.arts.tool;

import com.example.asus.arts.bean.Content;

import java.util.Comparator;

/**
 * 比较类
 */
public class PinyinComparator implements Comparator<Content>{

	@Override
	public int compare(Content o1, Content o2) {
       if(o1.getLetter().equals(o2.getLetter())){
    	   return 0;
       }else if(o1.getLetter().equals("@") || o2.getLetter().equals("#")){
    	   return -1;
       }else if (o1.getLetter().equals("#") || o2.getLetter().equals("@")){
		return 1;
	}else {
		return o1.getLetter().compareTo(o2.getLetter());
	}
	}

}
