/*
 * Groups the four resource ids that describe one ad (title, detail text, package name and logo),
 * stored exactly as passed in.
 */
package com.rentetor.ad;

public class AdInfo
{
	public int		titleRes;
	public int		detailRes;
	public int		packageNameRes;
	public int		logoRes;

	public AdInfo(int titleRes, int detailRes, int packageNameRes, int logoRes)
	{
		this.titleRes = titleRes;
		this.detailRes = detailRes;
		this.packageNameRes = packageNameRes;
		this.logoRes = logoRes;
	}

}
