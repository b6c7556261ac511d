/*
 * Credits for the bundled third-party assets and libraries, each with raw license text, a name, a
 * web address and a string array of items.
 */
package net.lanvenor.soft.smscaps.enums;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.dtCom;

@SuppressWarnings("ALL")
public enum Licenses {

    FREEPIK(R.raw.freepik_license,R.string.name_freepik,R.string.www_freepik,R.array.info_freepik,0),
    ANDROIDASSETSTUDIO(R.raw.android_asset_studio_license,R.string.name_AndroidAssetStudio,R.string.www_AndroidAssetStudio,R.array.info_AndroidAssetStudio,0),
    EMOJI(R.raw.emoji_license,R.string.name_emoji,R.string.www_emoji,R.array.info_emoji, R.raw.emoji_copyright),
    SWIPELAYOUT(R.raw.swipelayout_license,R.string.name_swipe,R.string.www_swipe,R.array.info_swipe,0);

    int raw;
    int name;
    int www;
    int items;
    int copyright;

    Licenses(int raw,int name,int www,int items,int copyright){
         this.raw=raw;
         this.name=name;
         this.www=www;
         this.items=items;
         this.copyright=copyright;
    }


    public String getName(){ return dtCom.getString(name); }
    public String getWWW(){ return dtCom.getString(www); }
    public String getLicence(){ return dtCom.getRawText(raw); }
    public String[] getItems(){ return dtCom.mainActivity.getResources().getStringArray(items); }
    public String getCopyright(){ return (copyright==0 ? getWWW() : dtCom.getRawText(copyright));}

}
