package com.pelmedor.gold.dto;

/**
 * A way to earn gold (an app), as the server sends it: m_Item1 its code, m_Item2 its name (or
 * the Activity class of a local app), m_Item3 its icon, m_Item4 its web address.
 */
public class GoldTupleDTO {
    /**
     * Any field may be null, e.g. the web address of a local app.
     */
    private String m_Item1;
    private String m_Item2;
    private String m_Item3;
    private String m_Item4;

    public GoldTupleDTO() {
    }

    public GoldTupleDTO(String item1, String item2, String item3, String item4) {
        m_Item1 = item1;
        m_Item2 = item2;
        m_Item3 = item3;
        m_Item4 = item4;
    }

    public String getM_Item1() { return m_Item1; }
    public String getM_Item2() { return m_Item2; }
    public String getM_Item3() { return m_Item3; }
    public String getM_Item4() { return m_Item4; }
}
