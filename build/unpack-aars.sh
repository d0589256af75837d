#!/usr/bin/env bash
# Unpacks each aar's classes.jar and libs/*.jar from folder $1 into the class folder $2.
set -euo pipefail
src=$1; dest=$2
mkdir -p "$dest"
tmp=$(mktemp -d)
for aar in "$src"/*.aar; do
  [ -e "$aar" ] || continue
  rm -rf "$tmp"/*
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -e "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
done
rm -rf "$tmp"
