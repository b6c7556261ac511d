/*
 * Two sets of navigation-bar icons, each pairing the drawable ids for the back, home and menu
 * buttons, read through one getter per button.
 */
package net.lanvenor.soft.smscaps.enums;

import net.lanvenor.soft.smscaps.R;

public enum  NavStyle {

    STYLE01(R.drawable.nav_back,R.drawable.nav_home,R.drawable.nav_menu),
    STYLE02(R.drawable.nav_back_2,R.drawable.nav_home_2,R.drawable.nav_menu_2);

    int back;
    int home;
    int menu;

    NavStyle(int back, int home, int menu) {
           this.back=back;
           this.home=home;
           this.menu=menu;
    }

    public int getHomeID(){ return home; }
    public int getBackID(){ return back; }
    public int getMenuID(){ return menu; }
}
