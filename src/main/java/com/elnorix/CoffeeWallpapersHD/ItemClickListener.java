package com.elnorix.CoffeeWallpapersHD;

//passes a click on a list cell to the activity
public interface ItemClickListener {

    void onItemClick(int position);
}
