/*
 * Turns emoticon keys inside text into inline images. A single lazily created instance loads a
 * yellow map and a spirit map of key-to-drawable entries from ExpressionStorage, gathers all their
 * keys and compiles one alternation regex from them. replace and replace_mycomment scan text with
 * that regex and lay an ImageSpan over each match, taking the drawable from the yellow map first
 * and the spirit map second. iSExpression checks one whole string against both maps. The resId
 * field is shared by every call and keeps the last drawable looked up.
 */
package com.jh.news.com.model;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.jh.common.app.application.AppSystem;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {


    /**
     * Starts as the generic expression drawable and is overwritten on each match; it is never
     * reset, so its value carries over between calls.
     */
    int resId = R.drawable.expression;

    private Pattern mPattern;

    private List<String> strs;

    private TreeMap<String, Integer> yellowMap;
    private TreeMap<String, Integer> spiritMap;

    private ExpressionStorage storage;

    private static SmileyParser parser;

    /**
     * The first call builds the parser, which reads both maps and compiles the pattern once; later
     * calls return the same object, so keys added to the maps afterwards are never matched.
     */
    public static SmileyParser getInstance() {
        if (parser == null) {
            parser = new SmileyParser();
        }
        return parser;
    }

    private SmileyParser() {
        strs = new ArrayList<String>();
        storage = ExpressionStorage.getInstance();
        spiritMap = storage.getSpirit_map();
        // Lookups check yellowMap first, so a key present in both resolves from the yellow map.
        yellowMap = storage.getYellow_map();
        Iterator it = yellowMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            strs.add((String) key);
        }

        it = spiritMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            strs.add((String) key);
        }
        // Keys from yellowMap come before keys from spiritMap, and regex alternation takes the first
        // alternative that matches, not the longest. If one key is a prefix of a later one, the
        // shorter key wins.
        mPattern = buildPattern();

    }

    private Pattern buildPattern() {
        // Build a regex that looks like (:-)|:-(|...), but escaping the smilies
        // properly so they will be interpreted literally by the regex matcher.
        StringBuilder patternString = new StringBuilder(strs.size() * 3);
        // With no keys the builder holds only "(", which the closing replacement turns into ")",
        // and compiling that throws PatternSyntaxException.
        patternString.append('(');
        for (String s : strs) {
            // Pattern.quote wraps each key so regex characters such as "(" or "[" inside an
            // emoticon match literally.
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Replace the extra '|' with a ')'
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    /**
     * Copies the text into a builder, so the input is left as it is. Each span covers exactly the
     * matched key, for example key "[smile]" in "hi[smile]" gives a span from 2 to 9. Any
     * exception returns the plain text with no spans.
     */
    public CharSequence replace(CharSequence text) {

        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            Matcher matcher = mPattern.matcher(text);
            while (matcher.find()) {
                if (yellowMap.containsKey(matcher.group())) {
                    resId = yellowMap.get(matcher.group());
                } else if (spiritMap.containsKey(matcher.group())) {
                    resId = spiritMap.get(matcher.group());
                }

                // A zero-length match can occur only if some key is the empty string; it is
                // skipped because an empty span would show nothing.
                if (matcher.end() - matcher.start() > 0) {
                    builder.setSpan(new ImageSpan(AppSystem.getInstance().getContext(), resId), matcher.start(),
                            matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return builder;
        }catch (Exception e){
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Works in two passes: it collects the distinct keys, puts a space before every occurrence of
     * each, then matches again and adds spans. For example "a[x][x]" becomes "a [x] [x]" before
     * the spans are set.
     */
    public CharSequence replace_mycomment(String textString , int sizefont) {

        try {
            Matcher matcher = mPattern.matcher(textString);
            //hashmap的key为不能重复要，这样也把textString里的表情都取出来了
            HashMap<String,String> hashMap=new HashMap<String,String>();
            while (matcher.find()) {
            	hashMap.put(matcher.group(), matcher.group());
            }
            Iterator it=hashMap.entrySet().iterator();
            while(it.hasNext()){
            	Map.Entry<String, String>  entry=(Map.Entry<String, String>)it.next();
            	String exp=entry.getKey();
            	//在原字符串中每个表情前加一个空格
            	textString=textString.replace(exp," "+exp);
            }
            
            SpannableStringBuilder builder = new SpannableStringBuilder(textString);
            // The second scan runs on the string with the spaces added, so its offsets line up
            // with the builder contents.
            Matcher matcher1 = mPattern.matcher(textString);
            while (matcher1.find()) {
                 if (yellowMap.containsKey(matcher1.group())) {
                    resId = yellowMap.get(matcher1.group());
                } else if (spiritMap.containsKey(matcher1.group())) {
                    resId = spiritMap.get(matcher1.group());
                }

                if (matcher1.end() - matcher1.start() > 0) {
                    builder.setSpan(new ImageSpan(AppSystem.getInstance().getContext(), resId), matcher1.start(),
                            matcher1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return builder;
        }catch (Exception e){
            e.printStackTrace();
        }
        // If an exception comes after the spaces were added, the returned string already contains
        // them.
        return textString;
    }
    
    /**
     * Matches the whole string against the keys, with no search for keys inside it.
     */
    public boolean iSExpression(String str){
    	return (yellowMap.containsKey(str) || spiritMap.containsKey(str));
    }
    
}
