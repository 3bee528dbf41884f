// Stand-in for Umeng share's share-board button: its label and the keyword given to addButton.
package com.umeng.socialize.shareboard;

public class SnsPlatform {

    public String mShowWord;
    public String mKeyword;
}
