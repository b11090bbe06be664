/*
 * Stores a menu resource id alongside the layout id passed to the superclass.
 */
package com.brarolin.app.app;

public abstract class BaseActivityUpEnableWithMenu extends BaseActivityUpEnable {

    private int menuId;

    public BaseActivityUpEnableWithMenu(int layoutId, int menuId){
        super(layoutId);
        this.menuId = menuId;
    }

}
