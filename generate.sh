#!/bin/sh
# Maven runs this first: it unpacks the AARs, aapt makes R, and the bound layouts get binding classes.
set -e
g=target/gen; mkdir -p target/classes $g; cp -r stubs/. $g; r=''; p=''
for a in $(grep -o '/.*\.aar$' target/deps); do
    d=target/aar/$(basename $a); mkdir -p $d; (cd $d && jar xf $a)
    (cd target/classes && jar xf ../../$d/classes.jar)
    [ -d $d/res ] && r="$r -S $d/res"
    p=$p:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $r -J $g \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ --extra-packages ${p#:}
b=$g/com/renveto/fbdownloader/databinding; mkdir -p $b
camel() { echo $1 | sed -E 's/(^|_)(.)/\U\2/g'; }
type() { [ $1 = include ] && echo $(camel $2)Binding || echo $1; }
for l in activity_main activity_settings fragment_gallery layout_header layout_drawer; do
    c=$(camel $l)Binding
    sed -nE 's/.*<([A-Za-z.]+) a:id="@\+id\/(\w+)"( layout="@layout\/(\w+)")?.*/\1 \2 \4/p' src/main/res/layout/$l.xml > target/ids
    { echo "package com.renveto.fbdownloader.databinding;"
      echo "import android.widget.*;"
      echo "import com.renveto.fbdownloader.R;"
      echo "public class $c extends androidx.databinding.ViewDataBinding {"
      while read t id i; do echo "    public final $(type $t $i) $id;"; done < target/ids
      echo "    public $c(android.view.View root) {"
      echo "        super(root);"
      while read t id i; do case $t in
          include) echo "        $id = new $(type $t $i)(root.findViewById(R.id.$id));";;
          *) echo "        $id = root.findViewById(R.id.$id);";; esac; done < target/ids
      echo "    }"
      echo "}"; } > $b/$c.java
done
