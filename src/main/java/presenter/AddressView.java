package presenter;

import android.location.Address;

import java.util.List;

/**
 * A screen that shows the address of a position. The list it gets always holds at least one
 * address.
 */
public interface AddressView {
    void onAddressResolved(List<Address> addresses);
}
