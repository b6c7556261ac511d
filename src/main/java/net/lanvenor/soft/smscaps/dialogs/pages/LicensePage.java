/*
 * Page that lists every Licenses enum value in a ListView, one wLicense row each, and ignores
 * profile changes.
 */
package net.lanvenor.soft.smscaps.dialogs.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.enums.Licenses;
import net.lanvenor.soft.smscaps.widgets.wLicense;

public class LicensePage extends BasePage
{
	ListView listView;

	@Override
	public void onProfileChanged(Profile profile)
	{

	}

	@Override
	protected int getViewID()
	{
		return R.layout.page_license;
	}

	@Override
	protected void createView()
	{
		listView = (ListView) rootView.findViewById(R.id.l_list);
		listView.setAdapter(new LicenseAdapter());
	}

	@Override
	protected int getTitleID()
	{
		return R.string.page_licenses;
	}

	class LicenseAdapter extends BaseAdapter
	{
		/**
		 * Enum values in declaration order, where an item's position also serves as its id.
		 */
		Licenses[] licenses = Licenses.values();

		@Override
		public int getCount()
		{
			return licenses.length;
		}

		@Override
		public Object getItem(int position)
		{
			return licenses[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Recycled rows are cast back to wLicense and refilled, and a new row is made only
			// when there is none to reuse.
			wLicense t = (wLicense) convertView;
			if (t == null)
				t = new wLicense(getActivity());
			t.set(licenses[position]);
			return t;
		}
	}
}
