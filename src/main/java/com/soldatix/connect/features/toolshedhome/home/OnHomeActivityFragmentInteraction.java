/*
 * Marker interface that adds no members to OnFragmentInteraction.
 */
package com.soldatix.connect.features.toolshedhome.home;

import com.soldatix.connect.base.OnFragmentInteraction;

public interface OnHomeActivityFragmentInteraction extends OnFragmentInteraction {
}
