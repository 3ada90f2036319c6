/*
 * Orders IShowInSearch entries for sorted lists. Entries whose first sort character is '#' go
 * last, and entries starting with a letter come before those that do not. Remaining ties compare
 * getPinYin as plain strings, and a null on either side compares as equal.
 */
package com.jh.ccp.utils;

import com.jh.chatPlatformInterface.interfaces.IShowInSearch;

import java.util.Comparator;

/**
 * 拼音比较器
 */
public class PinyinComparator implements Comparator<IShowInSearch> {

    @Override
    public int compare(IShowInSearch o1, IShowInSearch o2) {
        if (o1 == null || o2 == null) {
            return 0;
        }
        char charAtA = o1.getSortLetters().charAt(0);
        char charAtB = o2.getSortLetters().charAt(0);
        boolean bA = Character.isLetter(charAtA);
        boolean bB = Character.isLetter(charAtB);
        // Example: 'A' against '#' returns -1, so the '#' entry goes after. Two '#' entries fall
        // through to the pinyin comparison.
        if(charAtA == '#' && charAtB == '#'){
            // 都是#号时按拼音比较
        }else if (charAtA == '#' && charAtB != '#') {// #号排序放到最后面
            return 1;
        } else if (charAtA != '#' && charAtB == '#') {// # in the last,-1 = A
                                                       // smaller than B
            return -1;
        }else if (bA == false && bB == true) {// 做英文在前中文其次
            System.out.println("xyt !bA && bB");
            return 1;
        } else if (bA == true && bB == false) {
            System.out.println("bA && !bB");
            return -1;
        }
        System.out.println("xyt  charAtA :"+charAtA+",charAtB:"+charAtB+",o1.name:"+o1.getName()+",o2.name:"+o2.getName());
        String py1 = o1.getPinYin();
        String py2 = o2.getPinYin();
        return py1.compareTo(py2);
    }

}
