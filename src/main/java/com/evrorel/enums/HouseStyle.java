/*
 * Maps decor styles to fixed byte codes and serves several lazily built, code-keyed label maps for
 * different uses: the plain list, a filter list, a select list, keywords, page titles, paired
 * search terms, and a short calculator list. Each map stays null until its synchronized getter
 * first runs. The getter then builds it once, and every later call returns that same instance. The
 * filter and select maps are built on top of getValues() and put a -1 entry first. The maps differ
 * in which styles they include: OTHERS appears only in the keyword and SEO maps, and the
 * calculator map has just five styles.
 */
package com.evrorel.enums;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum HouseStyle {
    /**
     * Codes are not contiguous (1, 2, 3, 9, 11, 12, 13, 15, 17, 18, 19, 20) and do not match
     * ordinals: OTHERS has ordinal 0 but code 20. So look styles up by getValue(), not by
     * position.
     */
    OTHERS((byte) 20),//其他
    EUROPEANCLASSIC((byte) 1),//欧式
    COUNTRY((byte) 2),//田园
    AMERICAN((byte) 3),//美式
    MEDITERRANEAN((byte) 9),//地中海式
    JAPANKOREA((byte) 11),//日式韩式
    SOUTHEASTASIAN((byte) 12),//东南亚式
    CHINESE((byte) 13),//中式
    MODERN((byte) 15), //现代风格
    NEOCLASSICAL((byte) 17),//新古典
    NORDIC((byte) 18),//北欧风格
    MIXTURE((byte) 19);//混搭

    /**
     * Each map is null until its getter builds it. Being a LinkedHashMap, it iterates in insertion
     * order, which sets the order in which labels are listed.
     */
    static LinkedHashMap<Byte, String> values = null;
    static LinkedHashMap<Byte, String> filterValues = null;
    static LinkedHashMap<Byte, String> selectedValues = null;
    static Map<Byte, String> seoValues = null;
    static LinkedHashMap<Byte, String> keywordsValues = null;
    static LinkedHashMap<Byte, List<String>> tdkMappingValues = null;
    static LinkedHashMap<Byte, String> calculatorValues = null;

    private byte value;

    HouseStyle(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return this.value;
    }

    public synchronized static Map<Byte, String> getValues() {
        // Synchronized like init, so no caller sees the map before it is filled.
        if (values == null) {
            init();
        }
        return values;
    }

    /**
     * On the first call this builds -1 and then every getValues() entry, for 12 entries in all,
     * with -1 first because of insertion order.
     */
    public synchronized static Map<Byte, String> getFilterValues() {
        if (filterValues == null) {
            initFilter();
        }
        return filterValues;
    }

    /**
     * Same shape as the filter map, but the -1 entry is labelled as a prompt to choose a style
     * rather than as all styles.
     */
    public synchronized static Map<Byte, String> getSelectedValues() {
        if (selectedValues == null) {
            initSelect();
        }
        return selectedValues;
    }

    public synchronized static Map<Byte, String> getKeywordsValues() {
        if (keywordsValues == null) {
            initKeyWords();
        }
        return keywordsValues;
    }

    /**
     * Each code maps to two search phrases. Codes not included here, such as 20 for OTHERS, return
     * null from get().
     */
    public synchronized static Map<Byte, List<String>> getTdkMappingValues() {
        if (tdkMappingValues == null) {
            initTdkMapping();
        }
        return tdkMappingValues;
    }

    public synchronized static Map<Byte, String> getCalculatorValues() {
        if (calculatorValues == null) {
            initCalculator();
        }
        return calculatorValues;
    }

    /**
     * Both the getter and this method lock the class, so the null re-check inside only guards
     * against other direct callers.
     */
    private synchronized static void initTdkMapping() {
        if (tdkMappingValues == null) {
            tdkMappingValues = new LinkedHashMap<Byte, List<String>>();
            // Each list is an anonymous ArrayList subclass whose instance initializer adds the two
            // phrases.
            tdkMappingValues.put(HouseStyle.MODERN.getValue(), new ArrayList<String>() {{
                add("现代");
                add("现代简约");
            }});
            tdkMappingValues.put(HouseStyle.EUROPEANCLASSIC.getValue(), new ArrayList<String>() {{
                add("欧式");
                add("欧式风格");
            }});
            tdkMappingValues.put(HouseStyle.MEDITERRANEAN.getValue(), new ArrayList<String>() {{
                add("地中海");
                add("地中海式");
            }});
            tdkMappingValues.put(HouseStyle.CHINESE.getValue(), new ArrayList<String>() {{
                add("中式");
                add("中式风格");
            }});
            tdkMappingValues.put(HouseStyle.COUNTRY.getValue(), new ArrayList<String>() {{
                add("田园风格");
                add("田园");
            }});
            tdkMappingValues.put(HouseStyle.AMERICAN.getValue(), new ArrayList<String>() {{
                add("美式");
                add("美式乡村风格");
            }});
            tdkMappingValues.put(HouseStyle.SOUTHEASTASIAN.getValue(), new ArrayList<String>() {{
                add("东南亚风格");
                add("东南亚");
            }});
            tdkMappingValues.put(HouseStyle.JAPANKOREA.getValue(), new ArrayList<String>() {{
                add("日式");
                add("日式风格");
            }});
            tdkMappingValues.put(HouseStyle.NORDIC.getValue(), new ArrayList<String>() {{
                add("北欧风格");
                add("北欧");
            }});
            tdkMappingValues.put(HouseStyle.NEOCLASSICAL.getValue(), new ArrayList<String>() {{
                add("新古典");
                add("欧式新古典");
            }});
            tdkMappingValues.put(HouseStyle.MIXTURE.getValue(), new ArrayList<String>() {{
                add("混搭风格");
                add("混搭");
            }});
        }
    }

    /**
     * Holds the 11 named styles and leaves out OTHERS. MODERN is put first, so it leads every list
     * built from this map.
     */
    private synchronized static void init() {
        if (values == null) {
            values = new LinkedHashMap<Byte, String>();
            values.put(HouseStyle.MODERN.getValue(), "现代简约");
            values.put(HouseStyle.EUROPEANCLASSIC.getValue(), "欧式");
            values.put(HouseStyle.MEDITERRANEAN.getValue(), "地中海");
            values.put(HouseStyle.CHINESE.getValue(), "中式");
            values.put(HouseStyle.COUNTRY.getValue(), "田园");
            values.put(HouseStyle.AMERICAN.getValue(), "美式");
            values.put(HouseStyle.SOUTHEASTASIAN.getValue(), "东南亚");
            values.put(HouseStyle.JAPANKOREA.getValue(), "日式");
            values.put(HouseStyle.NORDIC.getValue(), "北欧");
            values.put(HouseStyle.NEOCLASSICAL.getValue(), "新古典");
            values.put(HouseStyle.MIXTURE.getValue(), "混搭");
        }
    }

    /**
     * Unlike values, this map also has OTHERS (code 20), so it holds 12 entries.
     */
    private synchronized static void initKeyWords() {
        if (keywordsValues == null) {
            keywordsValues = new LinkedHashMap<Byte, String>();
            keywordsValues.put(HouseStyle.MODERN.getValue(), "现代简约风格");
            keywordsValues.put(HouseStyle.EUROPEANCLASSIC.getValue(), "欧式");
            keywordsValues.put(HouseStyle.MEDITERRANEAN.getValue(), "地中海风格");
            keywordsValues.put(HouseStyle.CHINESE.getValue(), "中式");
            keywordsValues.put(HouseStyle.COUNTRY.getValue(), "田园风格");
            keywordsValues.put(HouseStyle.AMERICAN.getValue(), "美式风格");
            keywordsValues.put(HouseStyle.SOUTHEASTASIAN.getValue(), "东南亚风格");
            keywordsValues.put(HouseStyle.JAPANKOREA.getValue(), "日式");
            keywordsValues.put(HouseStyle.NORDIC.getValue(), "北欧");
            keywordsValues.put(HouseStyle.NEOCLASSICAL.getValue(), "新古典");
            keywordsValues.put(HouseStyle.MIXTURE.getValue(), "混搭风格");
            keywordsValues.put(HouseStyle.OTHERS.getValue(), "其他");
        }
    }

    /**
     * getValues() takes the same class lock that this thread already holds. The lock is reentrant,
     * so the call does not block.
     */
    private synchronized static void initFilter() {
        if (filterValues == null) {
            filterValues = new LinkedHashMap<Byte, String>();
            // -1 is put before the style entries so that it comes first when the map is iterated.
            // No style uses -1 as a code.
            filterValues.put((byte) -1, "所有风格");
            // putAll copies the entries as they are at this moment. Later changes to values do not
            // reach filterValues.
            filterValues.putAll(getValues());
        }
    }

    private synchronized static void initSelect() {
        if (selectedValues == null) {
            selectedValues = new LinkedHashMap<Byte, String>();
            selectedValues.put((byte) -1, "请选择风格");
            selectedValues.putAll(getValues());
        }
    }

    /**
     * Unlike the other getters, this one builds its map inline, under the getter's own lock.
     */
    public synchronized static Map<Byte, String> getSEOValues() {
        // Entries follow declaration order, except that OTHERS comes last, so iteration yields 1,
        // 2, 3, 9, 11, 12, 13, 15, 17, 18, 19, 20.
        if (seoValues == null) {
            seoValues = new LinkedHashMap<Byte, String>();
            seoValues.put(HouseStyle.EUROPEANCLASSIC.getValue(), "欧式装修实景图");
            seoValues.put(HouseStyle.COUNTRY.getValue(), "田园风格装修图片");
            seoValues.put(HouseStyle.AMERICAN.getValue(), "美式风格装修实景图");
            seoValues.put(HouseStyle.MEDITERRANEAN.getValue(), "地中海风格装修图片");
            seoValues.put(HouseStyle.JAPANKOREA.getValue(), "日式装修");
            seoValues.put(HouseStyle.SOUTHEASTASIAN.getValue(), "东南亚风格装修图片");
            seoValues.put(HouseStyle.CHINESE.getValue(), "中式装修实景图");
            seoValues.put(HouseStyle.MODERN.getValue(), "现代简约风格");
            seoValues.put(HouseStyle.NEOCLASSICAL.getValue(), "新古典风格");
            seoValues.put(HouseStyle.NORDIC.getValue(), "北欧风格");
            seoValues.put(HouseStyle.MIXTURE.getValue(), "混搭风格");
            seoValues.put(HouseStyle.OTHERS.getValue(), "其他");
        }
        return seoValues;
    }

    /**
     * Only five styles (15, 1, 12, 13, 2) are offered. Looking up any other code returns null.
     */
    private synchronized static void initCalculator() {
        if (calculatorValues == null) {
            calculatorValues = new LinkedHashMap<Byte, String>();
            calculatorValues.put(HouseStyle.MODERN.getValue(), "现代简约");
            calculatorValues.put(HouseStyle.EUROPEANCLASSIC.getValue(), "欧式风格");
            calculatorValues.put(HouseStyle.SOUTHEASTASIAN.getValue(), "东南亚");
            calculatorValues.put(HouseStyle.CHINESE.getValue(), "中式风格");
            calculatorValues.put(HouseStyle.COUNTRY.getValue(), "田园风格");
        }
    }
}
