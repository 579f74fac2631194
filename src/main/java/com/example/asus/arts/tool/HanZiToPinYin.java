/*
 * Turns a single character into Hanyu pinyin with tone marks, writing ü as its Unicode letter, and
 * falls back to the character itself.
 */
package com.example.asus.arts.tool;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音(带声调)
 */
public class HanZiToPinYin {

    public static String toPinYin(char ch) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        try {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            if (pinyin != null && pinyin.length > 0) {
                // A character with several readings yields only its first.
                return pinyin[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // Letters, digits and other characters with no pinyin come back unchanged, as they do
        // after a format error.
        return String.valueOf(ch);
    }
}
