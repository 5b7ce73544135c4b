/*
 * Empty class whose only content is the BindingBuildInfo annotation.
 */
package com.landario.lobby;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
