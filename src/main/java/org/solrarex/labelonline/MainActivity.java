/*
 * Hosts every screen of the app in one content container and swaps fragments in response to drawer
 * menu choices, barcode scans and list selections. Its fragments call back through the three
 * listener interfaces it implements: a scan restarts the search screen with the EAN number, a
 * selected label is stacked on top as a details screen, and menu choices go through
 * navigateToFragment. Each transaction closes the drawer via the shared DrawerLayoutManager.
 */
package org.solrarex.labelonline;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.solrarex.labelonline.custom_views.FontText;
import org.solrarex.labelonline.display_barcode_scanner.BarcodeScannerFragment;
import org.solrarex.labelonline.display_hamburger_menu.HamburgerMenuFragment;
import org.solrarex.labelonline.display_label_search_detail.FragmentLabelDetails;
import org.solrarex.labelonline.display_label_search_detail.FragmentLabelSearch;
import org.solrarex.labelonline.display_static_information.HowToFragment;
import org.solrarex.labelonline.display_static_information.ImpressumFragment;
import org.solrarex.labelonline.display_static_information.LabelOnlineWebFragment;
import org.solrarex.labelonline.util.PermissionHandler;

public class MainActivity extends AppCompatActivity
        implements BarcodeScannerFragment.OnBarCodeScanListener, HamburgerMenuFragment.OnNavigateListener, FragmentLabelSearch.OnLabelElementSelected {

    private final int CONTENT_CONTAINER = R.id.content_container;
    private DrawerLayoutManager drawerManager;
    private FontText btnBarcode;
    private TextView contentTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since the manager looks up the drawer and toggle button in
        // this layout.
        drawerManager = DrawerLayoutManager.getInstance(this);
        contentTitle = findViewById(R.id.currentTitle);
        btnBarcode = findViewById(R.id.btn_barcode_scanner);
        initBarcodeButton();

        // Only on a fresh start; after recreation the fragment manager restores the existing back
        // stack instead.
        if(savedInstanceState == null){
            startFragment(new FragmentLabelSearch());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches the singleton in case another Activity replaced it while this one was paused.
        drawerManager = DrawerLayoutManager.getInstance(this);
    }

    @Override
    public void onBarcodeScanned(Long eanNumber) {
        initBarcodeButton();
        startFragment(FragmentLabelSearch.newInstance(eanNumber));
    }

    @Override
    public void onLabelElementSelected(String detailsUrl) {
        //Add labelDetails on top of existing fragments, no replace
        addFragment(FragmentLabelDetails.newInstance(detailsUrl));
    }

    @Override
    public void navigateToFragment(LabelOnline_Fragments fragmentEnum) {
        //Always reset "Scan barcode" button onClickListener
        initBarcodeButton();

        // Array indexes 0 to 4 map to search, scanner, website, impressum and how-to in the cases
        // below; an entry without a comma makes split(",")[1] throw
        // ArrayIndexOutOfBoundsException.
        String[] content_titles = getResources().getStringArray(R.array.hamburger_menu_items_array);
        //Toolbar title is the second comma-separated part of the menu item entry
        switch (fragmentEnum){
            case BARCODE_SCANNER:
                // When this returns false nothing changes here; a later camera grant reaches
                // onRequestPermissionsResult, which runs this case again.
                if (PermissionHandler.handleCameraPermission(this)) {
                    startFragment(new BarcodeScannerFragment());
                    contentTitle.setText(content_titles[1].split(",")[1]);
                }
                break;
            case SEARCH:
                startFragment(new FragmentLabelSearch());
                contentTitle.setText(content_titles[0].split(",")[1]);
                break;
            case IMPRESSUM_CONTACT:
                startFragment(new ImpressumFragment());
                contentTitle.setText(content_titles[3].split(",")[1]);
                break;
            case HOW_TO:
                startFragment(new HowToFragment());
                contentTitle.setText(content_titles[4].split(",")[1]);
                break;
            case WEBSITE:
                contentTitle.setText(content_titles[2].split(",")[1]);
                startFragment(new LabelOnlineWebFragment());
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults){
        // Any other request code is ignored.
        switch(permsRequestCode){
            //this is for camera permission
            case PermissionHandler.REQUEST_PERMISSION_CAMERA:
                // An empty result array counts as denied.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    navigateToFragment(LabelOnline_Fragments.BARCODE_SCANNER);
                }else{
                    PermissionHandler.showPermissionErrorDialog(this);
                }
                break;
        }
    }

    private void initBarcodeButton(){
        btnBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToFragment(LabelOnline_Fragments.BARCODE_SCANNER);
            }
        });
    }

    /**
     * Replace drops the current fragment, and the back-stack entry named after the fragment class
     * lets back undo it; commitAllowingStateLoss lets this run even after state has been saved, at
     * the cost of the change being lost on restore.
     */
    private void startFragment(Fragment fragment){
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
        drawerManager.closeHamburgerMenu();
    }

    /**
     * Unlike startFragment, keeps the current fragment underneath so back returns to it unchanged,
     * and uses plain commit, which throws if called after state is saved.
     */
    private void addFragment(Fragment fragment){
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .add(R.id.content_container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
        drawerManager.closeHamburgerMenu();
    }
    @Override
    public void onBackPressed() {
        if(drawerManager.isHamburgerMenuOpen()){
            drawerManager.closeHamburgerMenu();
        }else if(getSupportFragmentManager().getBackStackEntryCount() == 1){
            finish();
        }else{
            super.onBackPressed();
        }
    }

}
