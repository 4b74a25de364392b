/*
 * Describes one product for display, resolving its name, description and package name from string
 * resources once at construction while keeping the logo as a resource id.
 */
package com.rentetor.ad;

import android.content.Context;

public class Product
{
	private int		_logoResId;
	private String	_name;
	private String	_description;
	private String	_packageName;

	/**
	 * Each getString call needs a valid resource id for ctx, so any bad id fails here instead of
	 * inside a getter.
	 */
	public Product(Context ctx, int logoResId, int nameRes, int descriptionRes, int packageNameRes)
	{
		_logoResId = logoResId;
		_name = ctx.getString(nameRes);
		_description = ctx.getString(descriptionRes);
		_packageName = ctx.getString(packageNameRes);
	}

	public int getLogoResId()
	{
		return _logoResId;
	}

	public String getName()
	{
		return _name;
	}

	public String getDescription()
	{
		return _description;
	}

	public String getPackageName()
	{
		return _packageName;
	}
}
