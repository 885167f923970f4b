#!/usr/bin/env bash
# Installs what the build needs on a new machine: Debian's aapt and framework-res, and
# Capacitor's Android sources from npm (package-lock.json).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    apt-get install -y -qq aapt android-framework-res
fi
npm ci --no-audit --no-fund
