package com.solmevel.data.en;

/**
 * One job for CryptEngine: the text, whether to encrypt (1) or decrypt (2), its purpose and the key index.
 */
public class CryptJob {

    String source;
    int cryptType;
    int purpose;
    int index;

    public void setSource(String source) {
        this.source = source;
    }

    public void setCryptType(int cryptType) {
        this.cryptType = cryptType;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
