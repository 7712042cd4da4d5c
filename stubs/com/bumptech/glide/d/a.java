// Stand-in for Glide's obfuscated module interface: a module adjusts the builder Glide hands it.
package com.bumptech.glide.d;

import com.bumptech.glide.f_2;

public interface a {
    void a(f_2 builder);
}
