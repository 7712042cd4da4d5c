// Stand-in for Glide's obfuscated builder: the decode format its modules set.
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public class f_2 {
    public DecodeFormat g;
}
