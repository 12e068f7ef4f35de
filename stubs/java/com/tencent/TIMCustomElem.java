/* Stand-in for the Tencent IM SDK (not served by any registry): in-memory IM inside the app process. */
package com.tencent;

/** App-defined element: a description plus extra bytes. */
public class TIMCustomElem extends TIMElem {

    private String desc = "";
    private byte[] ext = new byte[0];

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc == null ? "" : desc;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext == null ? new byte[0] : ext;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
